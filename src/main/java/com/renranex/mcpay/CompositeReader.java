/*
 * Decodes one scanned row as a UPC/EAN product barcode by trying a list of format readers in turn.
 * The constructor picks readers from the POSSIBLE_FORMATS hint. read locates the start guard once
 * and gives it to each reader. It returns the first success, relabelling a leading-zero EAN-13
 * result as UPC-A when the hints allow it.
 */
package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class CompositeReader extends BarcodeReaderBase {

    private final OneDBarcodeReader[] readers;

    public CompositeReader(Map hints) {
        Collection possibleFormats = hints == null ? null : (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);

        Collection readers = new ArrayList();
        if (possibleFormats != null) {
            // EAN-13 and UPC-A share one slot. An EAN-13 reader is preferred because read can turn
            // its leading-zero results into UPC-A, so a UPC-A reader is added only when EAN-13 is
            // not requested.
            if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
                readers.add(new EAN13Reader());
            } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
                readers.add(new UPCAReader());
            }
            if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
                readers.add(new EAN8Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
                readers.add(new UPCEReader());
            }
        }
        // With no hints, no POSSIBLE_FORMATS entry, or none of the four formats listed, falls back
        // to EAN-13, EAN-8 and UPC-E; UPC-A is still reachable through the EAN-13 conversion in
        // read.
        if (readers.isEmpty()) {
            readers.add(new EAN13Reader());
            readers.add(new EAN8Reader());
            readers.add(new UPCEReader());
        }

        this.readers = (OneDBarcodeReader[]) readers.toArray(new OneDBarcodeReader[readers.size()]);
    }

    @Override
    public BarcodeResult read(int rowNumber, BarcodeRow row, Map hints) throws NotFoundException {
        // Found once and shared, so every reader decodes from the same start guard instead of
        // searching again.
        int[] startGuardPattern = OneDBarcodeReader.findStartPattern(row);

        for (OneDBarcodeReader reader : readers) {
            try {
                // If a reader throws ReaderException, the empty catch moves on to the next reader.
                // NotFoundException is thrown only after every reader has failed.
                BarcodeResult result = reader.decodeRowInternal(rowNumber, row, startGuardPattern, hints);
                // An EAN-13 code with first digit 0, for example text 0012345678905, is the UPC-A
                // code 012345678905 with the zero dropped by substring(1).
                boolean ean13MayBeUPCA = result.getBarcodeFormat() == BarcodeFormat.EAN_13 &&
                        result.getText().charAt(0) == '0';

                Collection possibleFormats = hints == null ? null : (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
                // UPC-A is returned when no format hints were given or UPC-A is listed; otherwise
                // the EAN-13 result is returned as is.
                boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);

                if (ean13MayBeUPCA && canReturnUPCA) {
                    BarcodeResult resultUPCA = new BarcodeResult(result.getText().substring(1), result.getRawBytes(),
                            result.getResultPoints(), BarcodeFormat.UPC_A);
                    // Metadata is copied over, and the raw bytes and result points are passed
                    // through from the EAN-13 result.
                    resultUPCA.setResultMetadata(result.getResultMetadata());
                    return resultUPCA;
                }
                return result;
            } catch (ReaderException re) {
            }
        }

        throw NotFoundException.notFound();
    }

    @Override
    public void reset() {
        // Forwards reset to each reader chosen in the constructor.
        for (OneDBarcodeReader reader : readers) {
            reader.reset();
        }
    }

}
