package com.renranex.mcpay;

public final class ExitMenuItem extends TiffTag {
  public ExitMenuItem() {
    super(Node2.decode(""), 40964, 4);
  }
}
