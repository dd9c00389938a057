/*
 * Holds fixed, read-only groups of ZXing barcode formats that a decoder merges into its list of
 * formats to try; the class only holds them and cannot be instantiated.
 */
package cn.talrilix.sdk.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * The barcode formats the scanner decodes, in groups.
 */
public final class DecodeFormatManager {

    /**
     * Eleven linear formats. EnumSet keeps enum order, and the unmodifiable wrapper makes add or
     * remove throw, so a caller builds its own collection before changing it.
     */
    public static final Collection<BarcodeFormat> ONE_D_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
            BarcodeFormat.ITF, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));

    public static final Collection<BarcodeFormat> QR_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    public static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.DATA_MATRIX));

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private DecodeFormatManager() {
    }
}
