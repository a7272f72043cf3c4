/*
 * Blurs a bitmap's RGB channels with a separable filter whose weights rise linearly toward the
 * centre and fall back. A horizontal pass writes each blurred row into the reds, greens and blues
 * arrays. A vertical pass then reads those arrays column by column and writes its results back
 * into pixels, keeping each pixel's original alpha, and pixels is then stored in the bitmap. Both
 * passes keep a circular window of 2*radius+1 samples plus running sums, so moving one pixel costs
 * a fixed number of adds. Pixels beyond an edge repeat the edge pixel.
 */
package com.dranerel.basemode.utils;

import android.graphics.Bitmap;

public class FastBlur {
    /**
     * Blurs with a triangular weighted window of 2*radius+1 pixels, first across rows and then
     * down columns. With inPlace true the input bitmap is changed in place and must be mutable;
     * otherwise a mutable copy is blurred. A radius below 1 returns null.
     */
    public static Bitmap doBlur(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap target = !inPlace ? bitmap.copy(bitmap.getConfig(), true) : bitmap;
        if (radius < 1) {
            return null;
        }
        int width = target.getWidth();
        int height = target.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        final int lastX = width - 1;
        final int lastY = height - 1;
        final int windowSize = radius + radius + 1;
        // These hold the horizontally blurred channels for the whole image, and the vertical pass
        // reads only these.
        final int[] reds = new int[pixelCount];
        final int[] greens = new int[pixelCount];
        final int[] blues = new int[pixelCount];
        final int[] enteringOffsets = new int[Math.max(width, height)];
        // For radius 2: windowSize = 5, halfWindow = 3 and weightSum = 9, which is the sum of the
        // weights 1,2,3,2,1. divideTable therefore divides a weighted channel sum by 9 through a lookup.
        final int halfWindow = windowSize + 1 >> 1;
        // weightSum equals (radius+1)^2, the total of all weights, so divideTable has
        // (radius+1)^2*256 entries.
        final int weightSum = halfWindow * halfWindow;
        final int[] divideTable = new int[weightSum * 256];
        // Size weightSum*256 covers the largest weighted sum, 255*weightSum.
        for (int i = 0; i < weightSum * 256; ++i) {
            divideTable[i] = i / weightSum;
        }
        // Circular buffer of the channel values now in the window, one slot per position. It is
        // refilled at the start of each row and each column.
        final int[][] window = new int[windowSize][3];
        final int radiusPlusOne = radius + 1;
        int pixelIndex = 0;
        int rowStart = 0;
        // horizontal pass
        for (int y = 0; y < height; ++y) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int leadingBlueSum = 0;
            int trailingRedSum = 0;
            int trailingGreenSum = 0;
            int trailingBlueSum = 0;
            int leadingRedSum = 0;
            int leadingGreenSum = 0;
            for (int offset = -radius; offset <= radius; ++offset) {
                // Offsets left of 0 clamp to the row's first pixel and offsets past lastX clamp to
                // its last pixel, so the edges repeat.
                final int pixel = pixels[pixelIndex + Math.min(lastX, Math.max(offset, 0))];
                final int[] slot = window[offset + radius];
                slot[0] = (pixel & 0xFF0000) >> 16;
                slot[1] = (pixel & 0xFF00) >> 8;
                slot[2] = (pixel & 0xFF);
                final int weight = radiusPlusOne - Math.abs(offset);
                redSum += slot[0] * weight;
                greenSum += slot[1] * weight;
                blueSum += slot[2] * weight;
                // leadingRedSum, leadingGreenSum and leadingBlueSum sum the right half of the window.
                // trailingRedSum, trailingGreenSum and trailingBlueSum sum the centre and the left half.
                if (offset > 0) {
                    leadingRedSum += slot[0];
                    leadingGreenSum += slot[1];
                    leadingBlueSum += slot[2];
                } else {
                    trailingRedSum += slot[0];
                    trailingGreenSum += slot[1];
                    trailingBlueSum += slot[2];
                }
            }
            // windowPos starts on the centre slot, index radius, because slot i was filled with
            // offset i-radius.
            int windowPos = radius;
            // Take radius 1 with samples a, b, c: the sum is a+2b+c, trailing is a+b and leading
            // is c. Subtracting trailing gives b+c, and a leaves trailing. The next pixel d enters
            // leading (c+d), and adding leading gives b+2c+d. The new centre c then moves from
            // leading to trailing (b+c and d).
            for (int x = 0; x < width; ++x) {
                reds[pixelIndex] = divideTable[redSum];
                greens[pixelIndex] = divideTable[greenSum];
                blues[pixelIndex] = divideTable[blueSum];
                redSum -= trailingRedSum;
                greenSum -= trailingGreenSum;
                blueSum -= trailingBlueSum;
                // With windowPos on the centre, this index is the leftmost slot. Its sample leaves
                // the window, and the entering sample overwrites it.
                final int[] leavingSlot = window[(windowPos - radius + windowSize) % windowSize];
                trailingRedSum -= leavingSlot[0];
                trailingGreenSum -= leavingSlot[1];
                trailingBlueSum -= leavingSlot[2];
                // The entering column depends only on x, so it is computed on the first row and
                // reused for every later row.
                if (y == 0) {
                    enteringOffsets[x] = Math.min(x + radius + 1, lastX);
                }
                final int enteringPixel = pixels[rowStart + enteringOffsets[x]];
                leavingSlot[0] = (enteringPixel & 0xFF0000) >> 16;
                leavingSlot[1] = (enteringPixel & 0xFF00) >> 8;
                leavingSlot[2] = (enteringPixel & 0xFF);
                leadingRedSum += leavingSlot[0];
                leadingGreenSum += leavingSlot[1];
                leadingBlueSum += leavingSlot[2];
                redSum += leadingRedSum;
                greenSum += leadingGreenSum;
                blueSum += leadingBlueSum;
                windowPos = (windowPos + 1) % windowSize;
                final int[] centreSlot = window[windowPos % windowSize];
                trailingRedSum += centreSlot[0];
                trailingGreenSum += centreSlot[1];
                trailingBlueSum += centreSlot[2];
                leadingRedSum -= centreSlot[0];
                leadingGreenSum -= centreSlot[1];
                leadingBlueSum -= centreSlot[2];
                ++pixelIndex;
            }
            // pixelIndex already moved forward with x, so after this line both pixelIndex and
            // rowStart point at the next row.
            rowStart += width;
        }
        // vertical pass
        for (int x = 0; x < width; ++x) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int trailingRedSum = 0;
            int trailingGreenSum = 0;
            int leadingRedSum = 0;
            int leadingGreenSum = 0;
            int leadingBlueSum = 0;
            int trailingBlueSum = 0;
            // rowOffset tracks offset*width. The max below clamps it to 0 at the top, and the
            // lastY check holds it at lastY*width at the bottom, so short images repeat their last
            // row.
            int rowOffset = -radius * width;
            for (int offset = -radius; offset <= radius; ++offset) {
                final int sampleIndex = Math.max(0, rowOffset) + x;
                final int[] slot = window[offset + radius];
                slot[0] = reds[sampleIndex];
                slot[1] = greens[sampleIndex];
                slot[2] = blues[sampleIndex];
                final int weight = radiusPlusOne - Math.abs(offset);
                redSum += reds[sampleIndex] * weight;
                greenSum += greens[sampleIndex] * weight;
                blueSum += blues[sampleIndex] * weight;
                if (offset > 0) {
                    leadingRedSum += slot[0];
                    leadingGreenSum += slot[1];
                    leadingBlueSum += slot[2];
                } else {
                    trailingRedSum += slot[0];
                    trailingGreenSum += slot[1];
                    trailingBlueSum += slot[2];
                }
                if (offset < lastY) {
                    rowOffset += width;
                }
            }
            int columnPixelIndex = x;
            int windowPos = radius;
            for (int y = 0; y < height; ++y) {
                // Alpha comes from the unblurred pixel, which this pass has not yet written, and
                // only RGB is replaced.
                pixels[columnPixelIndex] = ((pixels[columnPixelIndex] & 0xFF000000) | divideTable[redSum] << 16 | divideTable[greenSum] << 8 | divideTable[blueSum]);
                redSum -= trailingRedSum;
                greenSum -= trailingGreenSum;
                blueSum -= trailingBlueSum;
                final int[] leavingSlot = window[(windowPos - radius + windowSize) % windowSize];
                trailingRedSum -= leavingSlot[0];
                trailingGreenSum -= leavingSlot[1];
                trailingBlueSum -= leavingSlot[2];
                if (x == 0) {
                    // enteringOffsets is reused here for column offsets, computed on the first column only.
                    // It has max(width, height) entries to fit either pass.
                    enteringOffsets[y] = Math.min(y + radiusPlusOne, lastY) * width;
                }
                final int enteringIndex = x + enteringOffsets[y];
                leavingSlot[0] = reds[enteringIndex];
                leavingSlot[1] = greens[enteringIndex];
                leavingSlot[2] = blues[enteringIndex];
                leadingRedSum += leavingSlot[0];
                leadingGreenSum += leavingSlot[1];
                leadingBlueSum += leavingSlot[2];
                redSum += leadingRedSum;
                greenSum += leadingGreenSum;
                blueSum += leadingBlueSum;
                windowPos = (windowPos + 1) % windowSize;
                final int[] centreSlot = window[windowPos];
                trailingRedSum += centreSlot[0];
                trailingGreenSum += centreSlot[1];
                trailingBlueSum += centreSlot[2];
                leadingRedSum -= centreSlot[0];
                leadingGreenSum -= centreSlot[1];
                leadingBlueSum -= centreSlot[2];
                columnPixelIndex += width;
            }
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}
