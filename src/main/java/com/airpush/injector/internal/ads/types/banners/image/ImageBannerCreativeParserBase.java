/*
 * Empty subclass that only inherits ImageBannerJsonKeys and adds no members.
 */
package com.airpush.injector.internal.ads.types.banners.image;

public class ImageBannerCreativeParserBase extends ImageBannerJsonKeys {
}
