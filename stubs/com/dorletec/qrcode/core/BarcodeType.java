// Stands for the barcode-type choice of the in-house scanner view (com.dorletec.qrcode.core, a camera
// scanning view kept as a library module; not in the tree and served by no registry). Only the type
// the app picks is here: CUSTOM, decode with the hints the caller gives.
package com.dorletec.qrcode.core;

public enum BarcodeType {
    /** Decode only what the caller's hints allow (formats, character set, effort). */
    CUSTOM
}
