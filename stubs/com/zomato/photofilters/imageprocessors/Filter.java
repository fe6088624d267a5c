// Stand-in for the photo-filter library's Filter (not served): ThumbnailItem creates one and
// ThumbnailCallback passes it on; nothing else is called.
package com.zomato.photofilters.imageprocessors;

public class Filter {
}
