/*
 * A class with no members; it holds nothing and does nothing.
 */
package com.airpush.injector.internal.ads.types.banners.image;

public class ImageBannerJsonKeys {
}
