/*
 * Draws several image parts (three by default) from one frame array, each bottom-left anchored at
 * posX, posY plus its own offset, and tests collisions in one of two modes. setFrames builds a
 * single rectangle from a width and height pair. setFramesWithMask switches to per-part boxes for
 * the parts whose flag is set. All the GameListener callbacks are empty.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MultiFrameSprite extends Sprite2 implements GameListener{
	public int frameX, frameY, frameX2, frameY2;
	private Image[] frames;
	/**
	 * frameIndex[i] picks the image for part i; frameOffsets and maskFlags are indexed alongside
	 * it, so they need at least as many entries.
	 */
	public byte[] frameIndex = new byte[]{ 0, 0, 0 };
	public boolean masked;
	public boolean[] maskFlags;
	public byte[][] frameOffsets = new byte[][] { { 0, 0 }, { 0, 0 }, { 0, 0 } };
	
	public MultiFrameSprite(Image[] frames) {
		maskFlags = new boolean[]{ false, false, false };
		this.frames = frames;
	}
	
	public void release() {
		if(frames != null) {
			for(int i = 0; i < frames.length; i++) {
				frames[i] = null;
			}
			frames = null;
		}
	}
	
	public void onEnter() {}
	public void onPause() {}
	public void onResume() {}
	public void onExit() {}
	public void onWin() {}
	public void onLose() {}
	public void onTick() {}
	public void onReset() {}
	public void onSave() {}
	
        public boolean collides(int otherX1, int otherY1, int otherX2, int otherY2) {
		if(!masked) {
			// single hitbox
			if(GameUtil.rectContains(otherX1, otherY1, otherX2, otherY2, 
					frameX, frameY, frameX2, frameY2)) {
				return true;
			} else {
				return false;
			}
		} else {
			// one box per flagged part, narrowed by 3 px on each side
			for(byte i = 0; i < this.frameIndex.length; i++) {
				if(!this.maskFlags[i]) continue;
				// For example, posX 10, offset 0 and a 20 px wide frame give a part box from x 13
				// to 27, with its top at posY plus the offset minus the frame height.
				if(GameUtil.rectContains(otherX1 + 3, otherY1, otherX2 - 3, otherY2, 
						this.posX + this.frameOffsets[i][0] + 3, posY + this.frameOffsets[i][1] 
						- frames[this.frameIndex[i]].getHeight(), this.posX + 
						this.frameOffsets[i][0] + frames[this.frameIndex[i]]
								.getWidth() - 3, 
						posY + this.frameOffsets[i][1])) {
					return true;
				}
			}
			return false;
		}
	}
	
	public void paint(Graphics g) {
		g.setClip(0, 0,DeviceScreen.width, DeviceScreen.height);
		for(byte i = 0; i < this.frameIndex.length; i++) {
			// Every part is drawn, whatever masked or maskFlags say.
			g.drawImage(frames[this.frameIndex[i]], this.posX + this.frameOffsets[i][0]
					, posY + this.frameOffsets[i][1], GameUtil.anchorBottomLeft);
		}
	}
	
	public void setFramesWithMask(int drawX, int drawY, byte[] frameIndex, byte[][] offsets, 
			boolean[] maskFlags) {
		visible = true;
		this.posX = drawX;
		this.posY = drawY;
		// The arrays are kept by reference, so later changes made by the caller show up here.
		this.frameIndex = frameIndex;
		this.frameOffsets = offsets;
		this.maskFlags = maskFlags;
		masked = true;
	}
	
	public void setFrames(int drawX, int drawY, byte[] frameIndex, byte[][] offsets, 
			int[] hitbox) {
		visible = true;
		posX = drawX;
		posY = drawY;
		// hitbox[0] is a width and hitbox[1] a height, matching the bottom-left anchor; for
		// example, {20, 30} at (50, 100) spans x 50 to 70 and y 70 to 100.
		frameX = drawX;
		frameY = drawY - hitbox[1];
		frameX2 = drawX + hitbox[0];
		frameY2 = drawY;
		this.frameIndex = frameIndex;
		this.frameOffsets = offsets;
		masked = false;
	}
}
