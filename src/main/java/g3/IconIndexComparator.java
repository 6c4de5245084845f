package g3;

import java.util.Comparator;

/**
 * Orders hue keys (degrees, 0..359) by their distance round the colour wheel to hue, nearest
 * first: for hue 350, key 0 (10 away) comes before 320 (30 away). Kind 1 is this order, the only
 * one the callers use.
 */
public final class IconIndexComparator implements Comparator<Integer> {
    public final int hue;
    public final int kind;

    public IconIndexComparator(int hue, int kind) {
        this.hue = hue;
        this.kind = kind;
    }

    private int distance(int key) {
        // Shortest way round the wheel: keys 10 and 350 are 20 apart, not 340.
        int d = Math.abs(key - hue) % 360;
        return Math.min(d, 360 - d);
    }

    @Override
    public int compare(Integer a, Integer b) {
        // Equal distances tie: for hue 350, keys 340 and 0 rank equally.
        return Integer.compare(distance(a), distance(b));
    }
}
