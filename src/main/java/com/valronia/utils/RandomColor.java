/*
 * Picks one of twenty fixed hex color strings at random.
 */
package com.valronia.utils;

import java.util.Random;

public class RandomColor {

    private static final String[] hexColors = new String[]{
            "#75a3d7", "#8374cf", "#a171af", "#8cb9cf", "#e19f39",
            "#f2706b", "#8eb9cf", "#e67e7a", "#d2be4a", "#f092ac",
            "#96b8ff", "#bdd54b", "#ed8294", "#b49cf0", "#edc95d",
            "#93d5f0", "#8aadaf", "#f29090", "#f7b67e", "#4a7fa2" };

    public static String randomColor() {
        Random rand = new Random();

        // The bound 20 must equal the array length for every entry to be reachable; a new Random
        // is created on each call.
        return hexColors[rand.nextInt(20)];
    }
}
