/*
 * Package-private class with only a no-argument constructor and no fields or other methods.
 */
package com.zennevan.shop.util.download;

class EmptyDownloadHolder {
    EmptyDownloadHolder() {
        super();
    }
}
