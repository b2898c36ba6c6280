/*
 * Stub: the shrunk name of Universal Image Loader's MD5 disk file names. Hands on to
 * com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator.
 */
package com.e.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
