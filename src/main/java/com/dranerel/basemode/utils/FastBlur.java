package com.dranerel.basemode.utils;

import android.graphics.Bitmap;

public class FastBlur {
    /**
     * Blurs with a triangular weighted window of 2*radius+1 pixels, first across rows and then
     * down columns. With recycle true the input bitmap is changed in place and must be mutable;
     * otherwise a mutable copy is blurred. A radius below 1 returns null.
     */
    public static Bitmap doBlur(Bitmap bitmap, int radius, boolean recycle) {
        Bitmap bitmap2 = !recycle ? bitmap.copy(bitmap.getConfig(), true) : bitmap;
        if (radius < 1) {
            return null;
        }
        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();
        int n = width * height;
        int[] array = new int[n];
        bitmap2.getPixels(array, 0, width, 0, 0, width, height);
        final int n2 = width - 1;
        final int n3 = height - 1;
        final int n4 = radius + radius + 1;
        final int[] array2 = new int[n];
        final int[] array3 = new int[n];
        final int[] array4 = new int[n];
        final int[] array5 = new int[Math.max(width, height)];
        // For radius 2: n4 = 5, n5 = 3 and n6 = 9, which is the sum of the weights 1,2,3,2,1.
        // array6 therefore divides a weighted channel sum by 9 through a lookup.
        final int n5 = n4 + 1 >> 1;
        final int n6 = n5 * n5;
        final int[] array6 = new int[n6 * 256];
        // Size n6*256 covers the largest weighted sum, 255*n6.
        for (int i = 0; i < n6 * 256; ++i) {
            array6[i] = i / n6;
        }
        // Ring buffer holding the channel values of the pixels currently inside the window.
        final int[][] array7 = new int[n4][3];
        final int n7 = radius + 1;
        int n8 = 0;
        int n9 = 0;
        // horizontal pass
        for (int j = 0; j < height; ++j) {
            int n10 = 0;
            int n11 = 0;
            int n12 = 0;
            int n13 = 0;
            int n14 = 0;
            int n15 = 0;
            int n16 = 0;
            int n17 = 0;
            int n18 = 0;
            for (int k = -radius; k <= radius; ++k) {
                // Indexes are clamped to the row, so positions past the edge repeat the border
                // pixel.
                final int n19 = array[n8 + Math.min(n2, Math.max(k, 0))];
                final int[] array8 = array7[k + radius];
                array8[0] = (n19 & 0xFF0000) >> 16;
                array8[1] = (n19 & 0xFF00) >> 8;
                array8[2] = (n19 & 0xFF);
                final int n20 = n7 - Math.abs(k);
                n10 += array8[0] * n20;
                n11 += array8[1] * n20;
                n12 += array8[2] * n20;
                // n17, n18 and n13 sum the right half of the window. n14, n15 and n16 sum the
                // centre and the left half.
                if (k > 0) {
                    n17 += array8[0];
                    n18 += array8[1];
                    n13 += array8[2];
                } else {
                    n14 += array8[0];
                    n15 += array8[1];
                    n16 += array8[2];
                }
            }
            int n21 = radius;
            for (int l = 0; l < width; ++l) {
                array2[n8] = array6[n10];
                array3[n8] = array6[n11];
                array4[n8] = array6[n12];
                n10 -= n14;
                n11 -= n15;
                n12 -= n16;
                // Slot of the pixel leaving the window on the left. It is overwritten with the
                // pixel entering on the right.
                final int[] array9 = array7[(n21 - radius + n4) % n4];
                n14 -= array9[0];
                n15 -= array9[1];
                n16 -= array9[2];
                if (j == 0) {
                    // Clamped right-edge offsets are computed on the first row only and reused for
                    // every row.
                    array5[l] = Math.min(l + radius + 1, n2);
                }
                final int n22 = array[n9 + array5[l]];
                array9[0] = (n22 & 0xFF0000) >> 16;
                array9[1] = (n22 & 0xFF00) >> 8;
                array9[2] = (n22 & 0xFF);
                n17 += array9[0];
                n18 += array9[1];
                n13 += array9[2];
                n10 += n17;
                n11 += n18;
                n12 += n13;
                n21 = (n21 + 1) % n4;
                // The pixel that becomes the new centre moves from the right-half sums to the
                // left-half sums.
                final int[] array10 = array7[n21 % n4];
                n14 += array10[0];
                n15 += array10[1];
                n16 += array10[2];
                n17 -= array10[0];
                n18 -= array10[1];
                n13 -= array10[2];
                ++n8;
            }
            n9 += width;
        }
        // vertical pass
        for (int n23 = 0; n23 < width; ++n23) {
            int n24 = 0;
            int n25 = 0;
            int n26 = 0;
            int n27 = 0;
            int n28 = 0;
            int n29 = 0;
            int n30 = 0;
            int n31 = 0;
            int n32 = 0;
            int n34 = -radius * width;
            for (int n35 = -radius; n35 <= radius; ++n35) {
                final int max = Math.max(0, n34) + n23;
                final int[] array11 = array7[n35 + radius];
                array11[0] = array2[max];
                array11[1] = array3[max];
                array11[2] = array4[max];
                final int n36 = n7 - Math.abs(n35);
                n24 += array2[max] * n36;
                n25 += array3[max] * n36;
                n26 += array4[max] * n36;
                if (n35 > 0) {
                    n29 += array11[0];
                    n30 += array11[1];
                    n31 += array11[2];
                } else {
                    n27 += array11[0];
                    n28 += array11[1];
                    n32 += array11[2];
                }
                // Stops stepping down at the last row, so rows below the bottom repeat it.
                if (n35 < n3) {
                    n34 += width;
                }
            }
            int l = n23;
            int n37 = radius;
            for (int n38 = 0; n38 < height; ++n38) {
                // Alpha is taken from the original pixel. Only the RGB channels are blurred.
                array[l] = ((array[l] & 0xFF000000) | array6[n24] << 16 | array6[n25] << 8 | array6[n26]);
                n24 -= n27;
                n25 -= n28;
                n26 -= n32;
                final int[] array12 = array7[(n37 - radius + n4) % n4];
                n27 -= array12[0];
                n28 -= array12[1];
                n32 -= array12[2];
                if (n23 == 0) {
                    // array5 is reused here for column offsets, computed on the first column only.
                    // It has max(width, height) entries to fit either pass.
                    array5[n38] = Math.min(n38 + n7, n3) * width;
                }
                final int n39 = n23 + array5[n38];
                array12[0] = array2[n39];
                array12[1] = array3[n39];
                array12[2] = array4[n39];
                n29 += array12[0];
                n30 += array12[1];
                n31 += array12[2];
                n24 += n29;
                n25 += n30;
                n26 += n31;
                n37 = (n37 + 1) % n4;
                final int[] array13 = array7[n37];
                n27 += array13[0];
                n28 += array13[1];
                n32 += array13[2];
                n29 -= array13[0];
                n30 -= array13[1];
                n31 -= array13[2];
                l += width;
            }
        }
        bitmap2.setPixels(array, 0, width, 0, 0, width, height);
        return bitmap2;
    }
}
