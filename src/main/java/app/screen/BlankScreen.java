/*
 * Scene whose paint and onTick are empty, so it draws and updates nothing.
 */
package app.screen;

import engineModule.SceneAdapter;

import javax.microedition.lcdui.Graphics;

public class BlankScreen
  extends SceneAdapter
{
  public void paint(Graphics graphics) {}
  
  public void onTick() {}
}
