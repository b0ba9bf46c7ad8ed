/*
 * Draws a four-character image captcha onto a Graphics passed in for an 86x36 canvas. drowLine
 * adds 30 random noise lines, and drowString writes the characters and returns the drawn text. All
 * randomness comes from one shared SecureRandom.
 */
package com.jalvivia.application.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 图片验证码绘制，画布 86x36
 */
public class ImgVerifyCodeUtil {

    private static final int WIDTH = 86;

    private static final int HEIGHT = 36;

    private static final int LINE_SIZE = 30;

    private static final int CODE_LENGTH = 4;

    /**
     * 去掉易混淆的 0/O、1/I/L
     */
    private static final String CODES = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";

    private static final Random RANDOM = new SecureRandom();

    private ImgVerifyCodeUtil() {
    }

    /**
     * 取 fc 到 bc 之间的随机颜色
     */
    public static Color getRandColor(int fc, int bc) {
        // Both bounds are capped at 255 and the range is at least 1, so nextInt never gets a zero
        // or negative bound. For example, getRandColor(160, 200) gives each channel a value from
        // 160 to 199.
        fc = Math.min(fc, 255);
        bc = Math.min(bc, 255);
        int range = Math.max(bc - fc, 1);
        return new Color(fc + RANDOM.nextInt(range), fc + RANDOM.nextInt(range), fc + RANDOM.nextInt(range));
    }

    public static Font getFont() {
        return new Font(Font.SANS_SERIF, Font.BOLD, 22);
    }

    /**
     * 画干扰线
     */
    public static void drowLine(Graphics g) {
        for (int i = 0; i < LINE_SIZE; i++) {
            int x = RANDOM.nextInt(WIDTH);
            int y = RANDOM.nextInt(HEIGHT);
            g.setColor(getRandColor(160, 200));
            // Each line runs up to 12 px right and 14 px down from a random start point, so it can
            // cross the canvas edge.
            g.drawLine(x, y, x + RANDOM.nextInt(13), y + RANDOM.nextInt(15));
        }
    }

    /**
     * 画验证码字符，返回所画的验证码
     */
    public static String drowString(Graphics g) {
        g.setFont(getFont());
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            char c = CODES.charAt(RANDOM.nextInt(CODES.length()));
            code.append(c);
            // Channel bounds of 101, 111 and 121 keep the text dark (at most 100, 110 and 120),
            // which contrasts with the 160 to 199 noise lines.
            g.setColor(new Color(RANDOM.nextInt(101), RANDOM.nextInt(111), RANDOM.nextInt(121)));
            // Characters are spaced 19 px apart starting at x=8, so the fourth one starts at x=65.
            // Each baseline is jittered between 26 and 30.
            g.drawString(String.valueOf(c), 8 + i * 19, 26 + RANDOM.nextInt(5));
        }
        return code.toString();
    }
}
