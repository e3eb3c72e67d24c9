/*
 * Loads every train image once, in the constructor, into package-visible fields. The train's parts
 * read these fields when they are built, and release drops all the references.
 */
package menu;

import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Image;

/**
 * The train's images: locomotive, car body, doors, wheels, axle and smoke.
 */
public class ResourceLoader {
	Image head, body, chassis, doorFrame;
	Image[] bigWheels, smallWheels, doorOpenFrames, smoke;

	public ResourceLoader() {
		head = AnimatedSprite2.loadImage("/res/chetou1");
		doorFrame = AnimatedSprite2.loadImage("/res/guanmen");
		// The count given to loadFrames is the number of frames in each strip: two door wings, two
		// big-wheel, three small-wheel and five smoke frames.
		doorOpenFrames = AnimatedSprite2.loadFrames("/res/kaimen", 2);
		body = AnimatedSprite2.loadImage("/res/chexiang");
		chassis = AnimatedSprite2.loadImage("/res/chezhou");
		bigWheels = AnimatedSprite2.loadFrames("/res/dalun", 2);
		smallWheels = AnimatedSprite2.loadFrames("/res/xiaolun", 3);
		smoke = AnimatedSprite2.loadFrames("/res/cheyan", 5);
	}

	public void release() {
		head = null;
		body = null;
		chassis = null;
		doorFrame = null;
		bigWheels = null;
		smallWheels = null;
		doorOpenFrames = null;
		smoke = null;
	}
}
