package org.lansafen.mcpay.util.json;

@Deprecated
public final class Commodity$Commodity2 {

    private final String introduce;

    private final String price;

    private final String name;

    private final String id;


    public String getName() {
        return this.name;
    }


    public String getPrice() {
        return this.price;
    }


    public String getId() {
        return this.id;
    }

    public Commodity$Commodity2(String paramString1, String paramString2, String paramString3, String paramString4) {
        this.id = paramString1;
        this.name = paramString2;
        this.price = paramString3;
        this.introduce = paramString4;
    }

    public String getIntroduce() {
        return this.introduce;
    }
}
