/*
 * Turns a payment's code URL into a map-sized QR image with the payment provider's logo in the
 * centre. The three logos load once in the static block. runPayment picks a logo by payment type,
 * encodes the URL, draws the modules through renderMatrix, resizes the image for a map and
 * overlays the logo. It then stores the image in qrImage and the payment data in result before
 * calling callback.cancel().
 */
package com.renranex.mcpay;

import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.renranex.mcpay.api.PaymentType;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.map.MapPalette;

public abstract class QrMapRenderer extends PaymentTask {
  /**
   * Null until runPayment finishes for a WeChat, AliPay or QQ payment.
   */
  public BufferedImage qrImage;
  private static BufferedImage aliPayImage;
  private static BufferedImage weChatImage;

  private static BufferedImage qqImage;

  static {
    // An IOException stops the remaining reads and is logged, so any logo not yet read stays null
    // and runPayment draws no logo for that type.
    try {
      aliPayImage = ImageIO.read(QrMapRenderer.class.getResource(ResourceEntry.decryptString("")));
      weChatImage = ImageIO.read(QrMapRenderer.class.getResource(AssetStrings.decode("")));
      qqImage = ImageIO.read(QrMapRenderer.class.getResource(ResourceEntry.decryptString("")));
    } catch (IOException e) {
      ErrorLog.log(e);
    }

  }

  public QrMapRenderer(McPayPlugin context, PaymentManager manager, Player player, String commodityName) {
    super(context, manager, player, commodityName);
  }

  @Override
  public void runPayment(PaymentType payType, int amount, PaymentResult paymentData, TaskStep callback) throws Exception {
    BufferedImage logo;
    switch(payType) {
      case Wechat:
        logo = weChatImage;
        break;
      case AliPay:
        logo = aliPayImage;
        break;
      case QQ:
        logo = qqImage;
        break;
      // Other payment types get no QR image: the callback's execute() runs instead and qrImage
      // stays unset.
      default:
        callback.execute();
        return;
    }

    String url = paymentData.getCodeUrl();
    Map hints;
    (hints = new HashMap<>(3)).put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
    // The configured margin is clamped to 0..10 modules because it also shrinks the logo below.
    int margin = QrSettings.margin;
    if(margin < 0) {
      margin = 0;
    } else if(margin > 10) {
      margin = 10;
    }

    hints.put(EncodeHintType.MARGIN, Integer.valueOf(margin));
    // Fixing version 8 makes the matrix 49 modules wide whatever the URL length.
    hints.put(EncodeHintType.QR_VERSION, Integer.valueOf(8));
    QRCode qr = Encoder.encode(url, ErrorCorrectionLevel.Q, hints);
    int size = qr.getMatrix().getWidth();
    BufferedImage adjusted = MatrixImages.toImage(renderMatrix(qr, size, qr.getMatrix().getHeight(), margin), new MatrixColors(-33554432, -16777217));

    BufferedImage mapImage = MapPalette.resizeImage(adjusted);
    // Draw the payment logo in the middle of the code
    if(logo != null) {
      Graphics2D g = mapImage.createGraphics();
      // With margin 4 the logo is 26 by 26 pixels, and on a 128-pixel map image it starts at (128
      // - 26) / 2 = 51 on each axis.
      int width = 30 - margin;
      int height = 30 - margin;
      g.drawImage(logo, (mapImage.getWidth() - width) / 2, (mapImage.getHeight() - height) / 2, width, height, null);
      g.dispose();
    }

    this.qrImage = mapImage;
    this.result = paymentData;
    callback.cancel();
  }

  // Scales the code modules to the largest whole multiple that fits, centred in the output
  private static BitMatrix renderMatrix(QRCode code, int width, int height, int margin) {
    ByteMatrix qr = code.getMatrix();
    if(qr == null) {
      throw new IllegalStateException();
    } else {
      int qrWidth = qr.getWidth();
      int qrHeight = qr.getHeight();
      int matrixWidth = qrWidth + margin * 2;
      int matrixHeight = qrHeight + margin * 2;
      int outWidth = Math.max(width, matrixWidth);
      int outHeight = Math.max(height, matrixHeight);
      // The caller passes the matrix's own size, so the output is the matrix plus margin and the
      // multiple is 1: with margin 4, 49 + 8 = 57, 57 / 57 = 1, and leftPadding is (57 - 49) / 2 =
      // 4.
      int multiple = Math.min(outWidth / matrixWidth, outHeight / matrixHeight);
      int leftPadding = (outWidth - qrWidth * multiple) / 2;
      int topPadding = (outHeight - qrHeight * multiple) / 2;
      BitMatrix canvas = new BitMatrix(outWidth, outHeight);

      int y = 0;
      // outY advances one block per matrix row while x is scaled directly, so each set module
      // becomes a multiple-by-multiple block.
      for(int outY = topPadding; y < qrHeight; ++y) {
        for(int x = 0; x < qrWidth; ++x) {
          if(qr.get(x, y) == 1) {
            canvas.setRegion(x * multiple + leftPadding, outY, multiple, multiple);
          }
        }

        outY += multiple;
      }

      return canvas;
    }
  }
}
