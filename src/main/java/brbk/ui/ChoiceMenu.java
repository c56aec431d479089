/*
 * A selection menu with three layouts: a horizontal strip opened by openAt, a vertical scrolling
 * list opened by openList, and a ring of icons around the player opened by openCircular. Each open
 * call resets the shared state (items, itemCount, anchors, offsetY, scroll targets). After that,
 * the caller drives update for key and pointer input, tick for per-frame easing and spinning, and
 * render to draw. update moves selectedIndex and, on confirm, clears active and runs the selected
 * MenuItem's action. Icon images are loaded once, by the static initializer.
 */
package brbk.ui;

import brbk.ui.main.Game;
import brbk.ui.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChoiceMenu {
	/**
	 * The caller's Vector is kept as given, not copied; each element is cast to MenuItem on
	 * access.
	 */
	private Vector items;

	/**
	 * openAt keeps the previous selection unless it is out of range; the other open methods reset
	 * it to 0.
	 */
	private int selectedIndex;
	public boolean active;
	private int mode; // 0 = dropdown, 1 = circular
	private int anchorX, anchorY;
	/**
	 * itemHeight is the cell width in the strip (24) but the panel width in list mode; baseY is
	 * the list's animated top edge.
	 */
	private int itemHeight, contentHeight, baseY, radius, spinSpeed;
	// radius the circular menu grows to
	private int maxRadius = 36;
	private static Image subIcon, focusIcon;
	public static IconFont commandIcon;
	/**
	 * spinIndex is the focused ring slot, from 0 to segmentCount-1; the six slots are 60 degrees
	 * apart.
	 */
	private int spinIndex, segmentCount = 6;
	/**
	 * True only after openAt, and it picks the strip branch in update and render.
	 */
	private boolean open = false;
	private int targetScroll;
	private int scroll;
	/**
	 * Holds the sub-pixel remainder in sixteenths that tick carries between frames.
	 */
	private int vx;
	private int accel;
	private int maxScroll;
	private int targetScrollY;
	private int scrollY;
	private int vy;
	private int accelY;
	private int scrollRangeY;
	/**
	 * Vertical slide-in offset: it starts at screenHeight and tick halves it toward 0.
	 */
	private int offsetY, itemCount = 0;
	/**
	 * Pointer drag distance, scaled by a size-based sensitivity; every pointer release clears it.
	 */
	private int dragDelta = 0;

	static {
		// The images are loaded between openPack and closePack.
		ResourceLoader.openPack("/effect.av");
		commandIcon = new IconFont(ResourceLoader.loadImage("command"), 24, 24);
		subIcon = ResourceLoader.loadImage("subIcon");
		focusIcon = ResourceLoader.loadImage("focusIcon");
		ResourceLoader.closePack();
	}

	public final MenuItem createItem(String text, Callback cb, int kind) {
		// Wraps cb in a Listener bound to this menu, then builds the item around it.
		return new ItemAction(this, text, new Listener(this, cb), kind);
	}

	public final void openAt(Vector options, int centerX, int y, int side) {
		offsetY = Game.screenHeight;
		open = true;
		active = true;
		anchorX = centerX;
		anchorY = y;
		itemHeight = 24;
		items = options;
		itemCount = options.size();
		if (selectedIndex >= itemCount)
			selectedIndex = 0;
		if (Game.screenWidth < 200) {
			// The strip's scroll range. For example, 10 items on a 240-wide screen with centerX
			// 120 give 240+20-120-4*24 = 44.
			maxScroll = itemCount * itemHeight + 20 - Game.centerX - 3 * itemHeight;
		} else if (Game.screenWidth < 300) {
			maxScroll = itemCount * itemHeight + 20 - Game.centerX - 4 * itemHeight;
		} else {
			maxScroll = itemCount * itemHeight + 20 - Game.centerX - 6 * itemHeight;
		}
		if (maxScroll < 0)
			maxScroll = 0;
	}

	public final void openCircular(Vector options) {
		offsetY = Game.screenHeight;
		mode = 1;
		spinDirection = 0;
		spinTicks = 0;
		items = options;
		itemCount = items.size();
		anchorY = Game.screenHeight - 20;
		spinIndex = 1;
		// Places the ring at the player's screen position, 20 px above it; this overwrites the
		// value set two lines earlier.
		anchorY = (GameMidlet.player.y - Metrics.viewY) - 20;
		anchorX = GameMidlet.player.x - Metrics.viewX;
		maxRadius = 36;
		// radius grows by 5 per tick from 15 and stops once it reaches maxRadius, so 15, 20, ...,
		// 35, 40.
		radius = 15;
		spinSpeed = 2;
		baseY = Game.screenHeight - Screen.lineHeight;
		active = true;
		open = false;
		selectedIndex = 0;
		angles = new short[segmentCount];
		for (int i = 0; i < segmentCount; i++) {
			// Evenly spaced start angles: 0, 60, 120, 180, 240, 300.
			angles[i] = (short) (i * (360 / segmentCount));
		}
	}

	public final void openList(Vector vec, int align) {
		offsetY = Game.screenHeight;
		mode = 0;
		items = vec;
		itemCount = items.size();
		contentHeight = 0;
		itemHeight = 0;
		for (int i = 0; i < itemCount; i++) {
			MenuItem mi = (MenuItem) items.elementAt(i);
			// Finds the widest text; for example, a widest width of 70 becomes 80 and is then
			// raised to the 100 minimum.
			int w = Fonts.plain.width(mi.text);
			if (w > itemHeight) {
				itemHeight = w;
			}
			contentHeight += Screen.lineHeight;
		}
		itemHeight += 10;
		if (itemHeight < 100)
			itemHeight = 100;
		contentHeight += 4;
		if (align == 0) {
			anchorX = 2;
		} else if (align == 1) {
			anchorX = Game.screenWidth - itemHeight - 2;
		} else {
			anchorX = (Game.screenWidth >> 1) - (itemHeight >> 1);
		}
		// The visible list is capped at five rows; longer lists scroll.
		if (itemCount > 5)
			contentHeight = 5 * Screen.lineHeight + 4;
		// The panel sits 27 px above the bottom; screens under 200 px tall move it 10 px lower.
		anchorY = Game.screenHeight - 27 - contentHeight;
		if (Game.screenHeight < 200)
			anchorY += 10;
		// baseY starts near the bottom so that tick can slide the panel up to anchorY.
		baseY = Game.screenHeight - Screen.lineHeight;
		active = true;
		open = false;
		selectedIndex = 0;
		// For example, 8 items give a scroll range of 3 rows.
		scrollRangeY = itemCount * Screen.lineHeight - 5 * Screen.lineHeight;
		if (scrollRangeY < 0)
			scrollRangeY = 0;
		targetScrollY = 0;
		scrollY = 0;
	}

	public final void update() {
		boolean treated = false;
		if (open) {
			// Key flags are cleared once handled, so one press moves the selection exactly one
			// step.
			if (Game.keys[4]) {
				Game.keys[4] = false;
				treated = true;
				selectedIndex--;
				if (selectedIndex < 0)
					selectedIndex = itemCount - 1;
			} else if (Game.keys[6]) {
				Game.keys[6] = false;
				treated = true;
				selectedIndex++;
				if (selectedIndex >= itemCount)
					selectedIndex = 0;
			}
			if (Game.pointerDragged) {
				if (Game.isPointerIn(anchorX
						- (itemHeight * itemCount) / 2, anchorY, itemHeight * itemCount, itemHeight + 9)) {
					dragDelta = Game.pointerPressX - Game.pointerX;
					int sens;
					// Shift binds looser than the division, so the result is
					// (n*itemHeight/screenWidth)*2; 20 items of 24 on a 240 screen give 4. A strip
					// narrower than the screen gives 0, which leaves the drag unscaled.
					if ((sens = items.size() * itemHeight / Game.screenWidth << 1) != 0) {
						dragDelta *= sens;
					}
				}
			}
			if (Game.pointerReleased) {
				if (Game.isPointerIn(anchorX
						- (itemHeight * itemCount) / 2, anchorY, itemHeight * itemCount, itemHeight + 9)) {
					targetScroll = scroll + dragDelta;
					// Allows a 30 px overshoot at either end; tick later pulls the scroll back
					// within range.
					if (targetScroll < -30) {
						targetScroll = -30;
					}
					if (targetScroll > maxScroll + 30) {
						targetScroll = maxScroll + 30;
					}
					// Maps the pointer x to a cell using the same origin offsets render applies,
					// so the tapped cell matches the drawn one.
					int index = (targetScroll + Game.pointerX
							- (anchorX - (itemHeight * itemCount) / 2) - (itemCount * itemHeight > Game.screenWidth ? (itemHeight * itemCount) / 2 - Game.centerX + 8 : 0))
							/ itemHeight;
					// Tapping the already selected cell runs it; any other tap only selects.
					if (selectedIndex == index) {
						active = false;
						open = false;
						((MenuItem) items.elementAt(selectedIndex)).action
								.execute();
					}
					selectedIndex = index;
					if (selectedIndex < 0) {
						selectedIndex = 0;
					}
					if (selectedIndex >= items.size()) {
						selectedIndex = items.size() - 1;
					}
				}
			}
			// Keyboard moves scroll the strip only when it is wider than the screen.
			if (treated && itemCount * itemHeight > Game.screenWidth) {
				targetScroll = selectedIndex * itemHeight - Game.centerX
						+ itemHeight;
				if (targetScroll > maxScroll)
					targetScroll = maxScroll;
				if (targetScroll < 0)
					targetScroll = 0;
			}
		} else {
			if (mode == 0) {
				boolean refocusedItem = false;
				if (Game.keys[2] || Game.keys[4]) {
					Game.keys[2] = false;
					Game.keys[4] = false;
					refocusedItem = true;
					selectedIndex--;
					if (selectedIndex < 0)
						selectedIndex = itemCount - 1;
				} else if (Game.keys[8] || Game.keys[6]) {
					Game.keys[8] = false;
					Game.keys[6] = false;
					refocusedItem = true;
					selectedIndex++;
					if (selectedIndex > itemCount - 1)
						selectedIndex = 0;
				}
				if (Game.isPointerIn(anchorX
						- 2, baseY - 7, itemHeight + 4, contentHeight + 15)) {
					if (Game.pointerDragged) {
						dragDelta = Game.pointerPressY - Game.pointerY;
						int sens;
						// The sensitivity is items*lineHeight divided by twice the panel height
						// plus 15.
						if ((sens = items.size() * Screen.lineHeight
								/ (contentHeight + 15 << 1)) != 0) {
							dragDelta *= sens;
						}
					}
					if (Game.pointerReleased) {
						targetScrollY = scrollY + dragDelta;
						if (targetScrollY < 0) {
							targetScrollY = 0;
						}
						if (targetScrollY > scrollRangeY) {
							targetScrollY = scrollRangeY;
						}
						int r = baseY;
						// A release with no drag is a tap, and it refocuses the scroll.
						if (dragDelta == 0)
							refocusedItem = true;
						// Picks the row under the pointer from the current scroll and the panel
						// top.
						int index = (targetScrollY + Game.pointerY - r) / Screen.lineHeight;
						if (selectedIndex == index && dragDelta == 0) {
							active = false;
							((MenuItem) items.elementAt(selectedIndex)).action
									.execute();
						}
						selectedIndex = index;
						if (selectedIndex < 0) {
							selectedIndex = 0;
						}
						if (selectedIndex >= items.size()) {
							selectedIndex = items.size() - 1;
						}
					}
				}
				if (refocusedItem) {
					// Keeps the selected row two rows from the top. When the selection wraps to
					// the first or last row, scrollY jumps straight there instead of easing across
					// the whole list.
					targetScrollY = selectedIndex * Screen.lineHeight - 2
							* Screen.lineHeight;
					if (targetScrollY > scrollRangeY)
						targetScrollY = scrollRangeY;
					if (targetScrollY < 0)
						targetScrollY = 0;
					if (selectedIndex == itemCount - 1
							|| selectedIndex == 0)
						scrollY = targetScrollY;
				}
			} else if (itemCount != 0) {
				// A held key starts a spin only when none is running; direction 1 steps the
				// selection backward in tick.
				if ((Game.keyHeld[2] || Game.keyHeld[4])
						&& spinDirection == 0)
					spinDirection = 1;
				if ((Game.keyHeld[8] || Game.keyHeld[6])
						&& spinDirection == 0)
					spinDirection = -1;
				if (Game.pointerReleased) {
					int spinSlot;
					// Wraps the slot index into the angles range before indexing.
					if ((spinSlot = spinIndex) < 0)
						spinSlot = angles.length + spinSlot;
					if (spinSlot > angles.length - 1)
						spinSlot -= angles.length;
					// Shifting the product right by 10 scales the fixed-point cos and sin result
					// back down to pixels.
					int x = (radius * AngleMath.cos(AngleMath
							.normalize(angles[spinSlot]))) >> 10;
					int y = (radius * -AngleMath.sin(AngleMath
							.normalize(angles[spinSlot]))) >> 10;
					if (Game.isPointerIn(anchorX
							+ x - 15, anchorY + y - 15, 30, 30)) {
						active = false;
						((MenuItem) items
								.elementAt(selectedIndex)).action.execute();
					} else {
						// A tap more than 15 px left of the focused slot spins with direction 1;
						// any other tap spins with -1.
						if ((Game.pointerX - (anchorX + x)) < -15) {
							if (spinDirection == 0)
								spinDirection = 1;
						} else if (spinDirection == 0)
							spinDirection = -1;
					}
				}
			}
		}
		// Works in every mode: keys 5 and 12 confirm, and key 13 closes the menu without running
		// anything.
		if (Game.keys[5] || Game.keys[12]) {
			active = false;
			Game.keys[5] = false;
			Game.keys[12] = false;
			((MenuItem) items.elementAt(selectedIndex)).action.execute();
		} else if (Game.keys[13]) {
			active = false;
			open = false;
			Game.keys[13] = false;
		}
		if (Game.pointerReleased) {
			dragDelta = 0;
			// The first two soft keys run the selected action; the third only closes the menu.
			for (int i = 0; i < 3; i++) {
				if (Game.isPointerIn(Screen.softKeys[i].x,
						Screen.softKeys[i].y, 40, 22)) {
					active = false;
					if (i < 2) {
						((MenuItem) items.elementAt(selectedIndex)).action
								.execute();
					}
				}
			}
		}
	}

	public final void render(Graphics g) {
		g.translate(0, offsetY);
		if (open) {
			// Moves the strip origin the same way update's hit test does.
			g.translate(anchorX
					- (itemHeight * itemCount) / 2, 0);
			if (itemCount * itemHeight > Game.screenWidth) {
				g.translate((itemHeight * itemCount) / 2
						- Game.centerX + 8, 0);
			}
			g.translate(-scroll, 0);
			Draw.drawPanel(g, -8, anchorY, itemHeight * itemCount + 16,
					itemHeight + 9);
			Draw.drawSelection(g, selectedIndex * itemHeight, anchorY + 4,
					itemHeight);
			MenuItem mi = (MenuItem) items.elementAt(selectedIndex);
			Fonts.label.drawString(g, mi.text, selectedIndex * itemHeight + 11,
					anchorY - 15, 2);
			// Asks for the range of indices that falls in the scrolled window, with 10 px and 20
			// px margins.
			IndexRange ir = Game.visibleRange(scroll - 10, itemHeight,
					itemCount, 1, Game.screenWidth + 20);
			for (int i = ir.start; i < ir.end; i++) {
				MenuItem item = (MenuItem) items.elementAt(i);
				item.paint(g, i * itemHeight + (itemHeight / 2), anchorY
						+ 4 + (itemHeight / 2));
			}
			// Resets the translation so the soft-key labels are drawn in screen coordinates.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			Fonts.label.drawString(g, "Không", Game.screenWidth - 5, Game.screenHeight - 18, 1);
			Fonts.label.drawString(g, "Chọn", Game.centerX, Game.screenHeight - 17, 2);
		} else if (itemCount != 0) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			if (mode == 0) {
				Draw.drawPanel(g, anchorX - 2, baseY - 7,
						itemHeight + 4, contentHeight + 15);
				g.translate(anchorX + 3, baseY + 1);
				// Clips to the panel interior, so scrolled rows outside it are hidden.
				g.setClip(0, 0, itemHeight - 4, contentHeight - 2);
				g.translate(0, -scrollY);
				for (int i = 0; i < itemCount; i++) {
					g.setColor(0);
					if (i == selectedIndex) {
						g.setColor(0xECFBE9);
						g.fillRect(-1, i * Screen.lineHeight + 1,
								itemHeight - 5, Screen.lineHeight);
					}
					MenuItem mi = (MenuItem) items.elementAt(i);
					Fonts.plain.drawString(g, mi.text, 3,
							4 + i * Screen.lineHeight, 0);
				}
			} else {
				// Draws six slots, from spinIndex-2 to spinIndex+3, each paired with an item
				// starting from selectedIndex-2. Both indices wrap, so short lists repeat; with 3
				// items and a selection of 0, the items are 1, 2, 0, 1, 2, 0.
				int left = (spinIndex - 2);
				int right = (spinIndex + 3);
				int firstItem = (selectedIndex - 2);
				int i2 = firstItem;
				for (int s = left; s <= right; s++) {
					int segIndex = s;
					if (segIndex < 0)
						segIndex = angles.length + segIndex;
					if (segIndex > angles.length - 1)
						segIndex -= angles.length;
					int x = (radius * AngleMath.cos(AngleMath
							.normalize(angles[segIndex]))) >> 10;
					int y = (radius * -AngleMath.sin(AngleMath
							.normalize(angles[segIndex]))) >> 10;
					int itemIndex = i2;
					if (itemIndex < 0)
						itemIndex = itemCount + itemIndex;
					if (itemIndex > itemCount - 1)
						itemIndex = itemIndex - itemCount;
					// The index wraps only once, so with very few items it can still be out of
					// range; it then falls back to 0. For example, with 2 items, offset 4 gives 2,
					// which becomes 0.
					if (itemCount == 1 || itemIndex >= itemCount)
						itemIndex = 0;
					MenuItem item = (MenuItem) items.elementAt(itemIndex);
					g.drawImage(subIcon, (anchorX + x),
							(anchorY + y), 3);
					// jitter the focused slot
					if (s == spinIndex) {
						x += AngleMath.random(3);
						y += AngleMath.random(3);
					}
					if (s == spinIndex) {
						g.drawImage(focusIcon, (anchorX
										+ x), (anchorY + y), 3);
					}
					item.paint(g, (anchorX + x), (anchorY + y));
					i2++;
				}
				// The label appears only while the ring is at rest.
				if (spinDirection == 0) {
					int x = (radius * AngleMath.cos(AngleMath
							.normalize(angles[spinIndex]))) >> 10;
					int y = (radius * -AngleMath.sin(AngleMath
							.normalize(angles[spinIndex]))) >> 10;
					MenuItem item = (MenuItem) items.elementAt(selectedIndex);
					Fonts.label.drawString(g, item.text, (anchorX + x)
							+ 22, (anchorY + y) - 10, 0);
				}
			}
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			Fonts.label.drawString(g, "Không", Game.screenWidth - 5, Game.screenHeight - 18, 1);
			Fonts.label.drawString(g, "Chọn", 5, Game.screenHeight - 17, 0);
		}
	}

	private short[] angles;

	private int spinDirection;

	private int spinTicks;

	public final void tick() {
		if (offsetY != 0) {
			// Halves the remaining offset each tick: 320, 160, ..., 1, then 0, because -1>>1 is
			// -1.
			offsetY += (-offsetY >> 1);
		}
		if (offsetY == -1)
			offsetY = 0;
		// ease scroll toward its target in 1/16 fixed-point steps
		if (scroll != targetScroll) {
			// Spring step. With a gap of 40, accel is 160, so scroll moves +10 and vx keeps 0.
			// With a gap of 30, accel is 120, so scroll moves +7 and vx keeps 8.
			accel = (targetScroll - scroll) << 2;
			vx += accel;
			scroll += vx >> 4;
			vx &= 0xf;
		}
		if (scrollY != targetScrollY) {
			accelY = (targetScrollY - scrollY) << 2;
			vy += accelY;
			scrollY += vy >> 4;
			vy &= 0xf;
		}
		if (open) {
			// Once the strip settles near an overshoot, the target snaps back to the nearest end.
			if (Math.abs(targetScroll - scroll) < 15 && scroll < 0) {
				targetScroll = 0;
			}
			if (Math.abs(targetScroll - scroll) < 10
					&& scroll > maxScroll) {
				targetScroll = maxScroll;
			}
		}
		if (baseY > anchorY) {
			// Moves a quarter of the gap, at least 1 px; a gap of 100 moves 25.
			int step = (baseY - anchorY) >> 2;
			if (step < 1)
				step = 1;
			baseY -= step;
		}
		// While the ring grows it is forced to spin; once full size, the spin speed drops to 1.
		if (radius < maxRadius) {
			radius += 5;
			spinDirection = 1;
		} else {
			spinSpeed = 1;
		}
		if (baseY < anchorY)
			baseY = anchorY;

		if (mode != 1)
			return;
		if (spinDirection != 0) {
			for (int i = 0; i < segmentCount; i++) {
				// Each tick adds spinSpeed*10 degrees; a value reaching 360 is reset to 0, not
				// reduced modulo 360.
				angles[i] += spinSpeed * (360 / segmentCount / 6)
						* spinDirection;
				if (angles[i] >= 360) {
					angles[i] = 0;
				}
				if (angles[i] < 0) {
					angles[i] += 360;
				}
			}
			spinTicks++;
			// One step always covers 60 degrees: 6 ticks of 10 at speed 1, or 3 ticks of 20 at
			// speed 2. The focused slot and the selection then move together.
			if (spinTicks >= 6 / spinSpeed) {
				if (spinDirection == 1) {
					selectedIndex--;
					if (selectedIndex < 0)
						selectedIndex = itemCount - 1;
					spinIndex--;
					if (spinIndex < 0)
						spinIndex = segmentCount - 1;
				}
				if (spinDirection == -1) {
					selectedIndex++;
					if (selectedIndex > itemCount - 1)
						selectedIndex = 0;
					spinIndex++;
					if (spinIndex > segmentCount - 1)
						spinIndex = 0;
				}
				spinDirection = 0;
				spinTicks = 0;
			}
		}
	}
}
