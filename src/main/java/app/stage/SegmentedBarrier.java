package app.stage;

import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A toy-block obstacle: one frame per types entry, each drawn bottom-left at x,y plus its offset.
 */
public class SegmentedBarrier extends Hotspot {
  public int left, top, right, bottom;
  private Image[] frames;
  public byte[] types = new byte[] {0, 0, 0};
  public boolean masked;
  public boolean[] flags;
  public byte[][] offsets = new byte[][] {{0, 0}, {0, 0}, {0, 0}};

  public SegmentedBarrier(Image[] frames) {
    flags = new boolean[] {false, false, false};
    this.frames = frames;
  }

  /**
   * After release, paint and a masked overlaps can no longer run.
   */
  public void release() {
    if (frames != null) {
      for (int i = 0; i < frames.length; i++) {
        frames[i] = null;
      }
      frames = null;
    }
  }

  /**
   * With flags, each flagged part is a box from its frame's height above y + offset down to
   * y + offset, and both boxes are narrowed by 3 px per side. Otherwise the limits box is used.
   */
  public boolean overlaps(int l, int t, int r, int b) {
    if (!masked) {
      return GameUtil.rectsIntersect(l, t, r, b, left, top, right, bottom);
    }
    for (byte i = 0; i < types.length; i++) {
      if (!flags[i]) {
        continue;
      }
      Image frame = frames[types[i]];
      int px = x + offsets[i][0];
      int py = y + offsets[i][1];
      if (GameUtil.rectsIntersect(l + 3, t, r - 3, b, px + 3, py - frame.getHeight(), px + frame.getWidth() - 3, py)) {
        return true;
      }
    }
    return false;
  }

  public void paint(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    for (byte i = 0; i < types.length; i++) {
      g.drawImage(frames[types[i]], x + offsets[i][0], y + offsets[i][1], GameUtil.anchorBottomLeft);
    }
  }

  /**
   * The arrays are kept as passed. flags and offsets need at least types.length entries.
   */
  public void setup(int drawX, int drawY, byte[] types, byte[][] offsets, boolean[] flags) {
    active = true;
    x = drawX;
    y = drawY;
    this.types = types;
    this.offsets = offsets;
    this.flags = flags;
    masked = true;
  }

  /**
   * limits[0] is the width and limits[1] the height, growing upward from drawY.
   */
  public void setup(int drawX, int drawY, byte[] types, byte[][] offsets, int[] limits) {
    active = true;
    x = drawX;
    y = drawY;
    left = drawX;
    top = drawY - limits[1];
    right = drawX + limits[0];
    bottom = drawY;
    this.types = types;
    this.offsets = offsets;
    masked = false;
  }
}
