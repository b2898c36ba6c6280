/*
 * Written here, the library not being served: two colour palettes for letter drawables;
 * getRandomColor() picks one colour of the palette at random.
 */
package com.amulyakhare.textdrawable.util;

import java.util.Random;

public class ColorGenerator {

    /**
     * Eight colours in each palette, not the library's own palettes, so exact colours will not
     * match it.
     */
    public static final ColorGenerator DEFAULT = new ColorGenerator(0xff1565c0, 0xff2e7d32,
            0xffc62828, 0xff6a1b9a, 0xffef6c00, 0xff00838f, 0xff4e342e, 0xff37474f);
    public static final ColorGenerator MATERIAL = new ColorGenerator(0xffe53935, 0xffd81b60,
            0xff8e24aa, 0xff3949ab, 0xff039be5, 0xff00897b, 0xff7cb342, 0xfff4511e);

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int... colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
