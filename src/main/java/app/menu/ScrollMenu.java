/*
 * Pops up a menu of MenuItem objects in one of three layouts: a horizontally scrolling icon row
 * (the open flag, set by openGrid), a vertically scrolling text list (mode 0, openList) or a ring
 * of sectors around the player (mode 1, openCarousel). One of the open methods must run first,
 * because they install the item vector and reset the selection and layout fields that update and
 * paint read. Each frame, update turns key flags and pointer events into selection changes, scroll
 * targets and action calls. tick eases the scroll positions, slides panels in and turns the ring,
 * and paint draws from the same shared fields.
 */
package app.menu;

import brbk.ui.*;
import brbk.ui.main.Game;
import brbk.ui.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Popup command menu, shown either as a horizontal bar, a vertical list or a
 * rotating carousel.
 */
public final class ScrollMenu {

	/**
	 * Set true by every open method and cleared whenever an item's action runs or the menu is
	 * dismissed.
	 */
	public boolean active;

	private Vector items;
	private int selected;
	/**
	 * 0 selects the list and 1 the carousel; openGrid leaves it unchanged and relies on open
	 * instead.
	 */
	private int mode;
	/**
	 * In the grid anchorX is the centre the row is laid out around; in the list it is the panel's
	 * left edge and anchorY the top the panel slides to; in the carousel both give the ring
	 * centre.
	 */
	private int anchorX, anchorY;
	private int itemWidth;
	private int panelHeight;
	/**
	 * Top of the list panel; it starts near the bottom of the screen and tick moves it up to
	 * anchorY.
	 */
	private int panelY;
	private int radius;
	private int spinSpeed;
	private int maxRadius = 36;

	private static Image subIcon;
	private static Image focusIcon;

	public static IconFont commandIcon;

	/**
	 * Current angle in degrees of each sector; tick rotates all of them together.
	 */
	private short[] angles;
	/**
	 * 0 when idle, otherwise the direction of the one-sector turn in progress.
	 */
	private int spinDir;
	private int spinTicks;
	/**
	 * Which sector holds the focused item; it stays paired with selected as the ring turns.
	 */
	private int angleIndex;

	private int sectorCount = 6;
	private boolean open = false;

	private int targetScroll;
	private int scroll;
	private int scrollVel;
	private int scrollAccel;
	private int maxScroll;
	/**
	 * Despite the name, this pair holds the list's vertical scroll offset in pixels.
	 */
	private int targetHScroll;
	private int hScroll;
	private int hScrollVel;
	private int hScrollAccel;
	private int maxHScroll;
	/**
	 * Vertical offset that paint applies first; it is set to the screen height on opening and tick
	 * halves it toward 0.
	 */
	private int bounceOffset;
	private int itemCount = 0;
	/**
	 * Pointer travel since the press, scaled for long menus; it is reset at the end of update on
	 * each release.
	 */
	private int dragDelta = 0;

	static {
		// The three images are read while this pack is open, and the pack is closed after the last
		// load.
		ResourceLoader.openPack("/effect.av");
		commandIcon = new IconFont(ResourceLoader.loadImage("command"), 24, 24);

		subIcon = ResourceLoader.loadImage("subIcon");
		focusIcon = ResourceLoader.loadImage("focusIcon");
		ResourceLoader.closePack();
	}

	public final MenuItem createItem(String title, Callback action, int width) {
		// The caller's action is wrapped in a MenuButtonAction bound to this menu before the
		// button is built.
		return new MenuButton(this, title, new MenuButtonAction(this, action), width);
	}

	public final void openGrid(Vector vector, int x, int y, int style) {
		bounceOffset = Game.screenHeight;
		open = true;
		active = true;
		anchorX = x;
		anchorY = y;
		itemWidth = 24;
		items = vector;
		itemCount = items.size();
		// The previous selection is kept when it is still in range, so reopening a row of the same
		// size keeps its focus.
		if (selected >= itemCount) {
			selected = 0;
		}

		// Wider screens show more items, so 3, 4 or 6 item widths are subtracted. Example: 10
		// items, centerX 120 and a 240-wide screen give 240 + 20 - 120 - 96 = 44.
		if (Game.screenWidth < 200) {
			maxScroll = itemCount * itemWidth + 20 - Game.centerX - 3 * itemWidth;
		} else if (Game.screenWidth < 300) {
			maxScroll = itemCount * itemWidth + 20 - Game.centerX - 4 * itemWidth;
		} else {
			maxScroll = itemCount * itemWidth + 20 - Game.centerX - 6 * itemWidth;
		}

		if (maxScroll < 0) {
			maxScroll = 0;
		}
	}

	public final void openCarousel(Vector vector) {
		bounceOffset = Game.screenHeight;
		mode = 1;
		spinDir = 0;
		spinTicks = 0;
		items = vector;
		itemCount = items.size();
		anchorY = Game.screenHeight - 20;
		angleIndex = 1;
		// This replaces the earlier anchorY, putting the ring centre 20 px above the player's
		// position relative to the view.
		anchorY = GameMidlet.player.y - Metrics.viewY - 20;
		anchorX = GameMidlet.player.x - Metrics.viewX;
		maxRadius = 36;
		// The ring starts at radius 15, and tick grows it to maxRadius. While it grows, tick also
		// forces spinDir to 1, so the ring turns and the selection steps back as it opens.
		radius = 15;
		spinSpeed = 2;
		panelY = Game.screenHeight - Screen.lineHeight;
		active = true;
		open = false;
		selected = 0;
		// spread the sectors evenly around the circle
		angles = new short[sectorCount];
		for (int i = 0; i < sectorCount; i++) {
			// With six sectors the angles are 0, 60, 120, 180, 240 and 300.
			angles[i] = (short) (i * (360 / sectorCount));
		}
	}

	public final void openList(Vector vector, int anchor) {
		bounceOffset = Game.screenHeight;
		mode = 0;
		items = vector;
		itemCount = items.size();
		panelHeight = 0;
		itemWidth = 0;
		for (int i = 0; i < itemCount; i++) {
			MenuItem btn = (MenuItem) items.elementAt(i);
			int w = Fonts.plain.width(btn.text);
			if (w > itemWidth) {
				itemWidth = w;
			}
			panelHeight += Screen.lineHeight;
		}

		// The panel is 10 px wider than the widest text and never narrower than 100 px.
		itemWidth += 10;
		if (itemWidth < 100) {
			itemWidth = 100;
		}

		panelHeight += 4;

		if (anchor == 0) {
			anchorX = 2;
		} else if (anchor == 1) {
			anchorX = Game.screenWidth - itemWidth - 2;
		} else {
			anchorX = (Game.screenWidth >> 1) - (itemWidth >> 1);
		}

		// At most five rows are visible, and the rest scroll. With a lineHeight of 16 and 8 items,
		// the panel is 84 px high and maxHScroll = 128 - 80 = 48.
		if (itemCount > 5) {
			panelHeight = Screen.lineHeight * 5 + 4;
		}
		// The panel's final top sits 27 px above its height from the bottom, and 10 px lower on
		// screens under 200 px tall.
		anchorY = Game.screenHeight - 27 - panelHeight;
		if (Game.screenHeight < 200) {
			anchorY += 10;
		}
		panelY = Game.screenHeight - Screen.lineHeight;
		active = true;
		open = false;
		selected = 0;
		maxHScroll = itemCount * Screen.lineHeight - Screen.lineHeight * 5;
		if (maxHScroll < 0) {
			maxHScroll = 0;
		}
		targetHScroll = 0;
		hScroll = 0;
	}

	public final void update() {
		if (open) {
			ScrollMenu m = this;
			boolean keyScrolled = false;
			// Each handled key flag is cleared at once, so a single press moves the selection only
			// one step and wraps at either end.
			if (Game.keys[4]) {
				Game.keys[4] = false;
				m.selected--;
				if (m.selected < 0) {
					m.selected = m.itemCount - 1;
				}
				keyScrolled = true;
			} else if (Game.keys[6]) {
				Game.keys[6] = false;
				m.selected++;
				if (m.selected >= m.itemCount) {
					m.selected = 0;
				}
				keyScrolled = true;
			}

			if (Game.pointerDragged && Game.isPointerIn(m.anchorX - m.itemWidth * m.itemCount / 2, m.anchorY, m.itemWidth * m.itemCount, m.itemWidth + 9)) {
				m.dragDelta = Game.pointerPressX - Game.pointerX;
				// The shift applies after the division, so 20 items of 24 px on a 240 px screen
				// give (480 / 240) << 1 = 4. Rows narrower than the screen give 0 and leave the
				// drag unscaled.
				int ratio = m.items.size() * m.itemWidth / Game.screenWidth << 1;
				if (ratio != 0) {
					m.dragDelta *= ratio;
				}
			}

			if (Game.pointerReleased && Game.isPointerIn(m.anchorX - m.itemWidth * m.itemCount / 2, m.anchorY, m.itemWidth * m.itemCount, m.itemWidth + 9)) {
				// The target may overshoot both ends by 30 px. tick later pulls it back to 0 or
				// maxScroll.
				m.targetScroll = m.scroll + m.dragDelta;
				if (m.targetScroll < -30) {
					m.targetScroll = -30;
				}
				if (m.targetScroll > m.maxScroll + 30) {
					m.targetScroll = m.maxScroll + 30;
				}

				// tapping the already selected item runs it
				int newSel = (m.targetScroll + Game.pointerX - (m.anchorX - m.itemWidth * m.itemCount / 2) - (m.itemCount * m.itemWidth > Game.screenWidth ? m.itemWidth * m.itemCount / 2 - Game.centerX + 8 : 0)) / m.itemWidth;
				// newSel repeats paint's translations: the row origin, the wide-row shift and the
				// scroll. The pointer x is thereby mapped onto the drawn slot it falls in.
				if (m.selected == newSel) {
					m.active = false;
					m.open = false;
					((MenuItem) m.items.elementAt(m.selected)).action.execute();
				}
				m.selected = newSel;
				if (m.selected < 0) {
					m.selected = 0;
				}
				if (m.selected >= m.items.size()) {
					m.selected = m.items.size() - 1;
				}
			}

			if (keyScrolled) {
				if (m.itemCount * m.itemWidth > Game.screenWidth) {
					// Only rows wider than the screen scroll, keeping the selected slot near the
					// centre within 0..maxScroll.
					m.targetScroll = m.selected * m.itemWidth - Game.centerX + m.itemWidth;
					if (m.targetScroll > m.maxScroll) {
						m.targetScroll = m.maxScroll;
					}
					if (m.targetScroll < 0) {
						m.targetScroll = 0;
					}
				}
			}

		} else {
			ScrollMenu m = this;
			if (m.mode == 0) {
				boolean keyScrolled = false;
				// keys 2 and 4 both step back and keys 8 and 6 both step forward, wrapping at the
				// ends.
				if (Game.keys[2] || Game.keys[4]) {
					keyScrolled = true;
					Game.keys[2] = false;
					Game.keys[4] = false;
					m.selected--;
					if (m.selected < 0) {
						m.selected = m.itemCount - 1;
					}
				} else if (Game.keys[8] || Game.keys[6]) {
					keyScrolled = true;
					Game.keys[8] = false;
					Game.keys[6] = false;
					m.selected++;
					if (m.selected > m.itemCount - 1) {
						m.selected = 0;
					}
				}

				// This hit box is the same rectangle drawn as the list panel.
				if (Game.isPointerIn(m.anchorX - 2, m.panelY - 7, m.itemWidth + 4, m.panelHeight + 15)) {
					if (Game.pointerDragged) {
						m.dragDelta = Game.pointerPressY - Game.pointerY;
						// The drag is multiplied by how many times the item rows exceed twice the
						// panel height. The shift binds after the addition.
						int ratio = m.items.size() * Screen.lineHeight / (m.panelHeight + 15 << 1);
						if (ratio != 0) {
							m.dragDelta *= ratio;
						}
					}
					if (Game.pointerReleased) {
						m.targetHScroll = m.hScroll + m.dragDelta;
						if (m.targetHScroll < 0) {
							m.targetHScroll = 0;
						}
						if (m.targetHScroll > m.maxHScroll) {
							m.targetHScroll = m.maxHScroll;
						}
						// A release without a drag counts as a key move, so the view recentres on
						// the tapped row.
						if (m.dragDelta == 0) {
							keyScrolled = true;
						}
						int newSel = (m.targetHScroll + Game.pointerY - m.panelY) / Screen.lineHeight;
						// An action runs only when the selected row is tapped again without
						// dragging.
						if (m.selected == newSel && m.dragDelta == 0) {
							m.active = false;
							((MenuItem) m.items.elementAt(m.selected)).action.execute();
						}
						m.selected = newSel;
						if (m.selected < 0) {
							m.selected = 0;
						}
						if (m.selected >= m.items.size()) {
							m.selected = m.items.size() - 1;
						}
					}
				}

				if (keyScrolled) {
					// The target keeps the selection two rows below the top. At the first or last
					// item it snaps at once, so wrapping around jumps rather than easing through
					// the whole list.
					m.targetHScroll = m.selected * Screen.lineHeight - 2 * Screen.lineHeight;
					if (m.targetHScroll > m.maxHScroll) {
						m.targetHScroll = m.maxHScroll;
					}
					if (m.targetHScroll < 0) {
						m.targetHScroll = 0;
					}
					if (m.selected == m.itemCount - 1 || m.selected == 0) {
						m.hScroll = m.targetHScroll;
					}
				}
			} else if (m.itemCount != 0) {
				// A held key only starts a turn when none is running, so each turn moves exactly
				// one sector.
				if ((Game.keyHeld[2] || Game.keyHeld[4]) && m.spinDir == 0) {
					m.spinDir = 1;
				}
				if ((Game.keyHeld[8] || Game.keyHeld[6]) && m.spinDir == 0) {
					m.spinDir = -1;
				}
				if (Game.pointerReleased) {
					int idx = m.angleIndex;
					if (idx < 0) {
						idx = m.angles.length + idx;
					}
					if (idx > m.angles.length - 1) {
						idx -= m.angles.length;
					}
					// The products are shifted right by 10, so the sine and cosine values are used
					// as fixed point with 10 fractional bits. y is negated because screen y grows
					// downward.
					int ox = m.radius * AngleMath.cos(AngleMath.normalize(m.angles[idx])) >> 10;
					int oy = -(m.radius * AngleMath.sin(AngleMath.normalize(m.angles[idx]))) >> 10;

					// tap on the focused sector runs it, elsewhere spins towards the tap
					if (Game.isPointerIn(m.anchorX + ox - 15, m.anchorY + oy - 15, 30, 30)) {
						m.active = false;
						((MenuItem) m.items.elementAt(m.selected)).action.execute();
					} else if (Game.pointerX - (m.anchorX + ox) < -15) {
						if (m.spinDir == 0) {
							m.spinDir = 1;
						}
					} else if (m.spinDir == 0) {
						m.spinDir = -1;
					}
				}
			}
		}

		// In every layout keys[5] and keys[12] run the selected item and keys[13] closes without
		// running one. All of them read items, so an open method must have run.
		if (Game.keys[5] || Game.keys[12]) {
			active = false;
			Game.keys[5] = false;
			Game.keys[12] = false;
			((MenuItem) items.elementAt(selected)).action.execute();
		} else if (Game.keys[13]) {
			active = false;
			open = false;
			Game.keys[13] = false;
		}

		if (Game.pointerReleased) {
			// dragDelta is cleared only after the handlers above have read it for this release.
			dragDelta = 0;
			for (int i = 0; i < 3; i++) {
				// Each soft key is hit-tested as a 40 by 22 box; the first two run the selection
				// and the third only closes.
				if (Game.isPointerIn(Screen.softKeys[i].x, Screen.softKeys[i].y, 40, 22)) {
					active = false;
					if (i < 2) {
						((MenuItem) items.elementAt(selected)).action.execute();
					}
				}
			}
		}
	}

	public final void paint(Graphics g) {
		g.translate(0, bounceOffset);
		if (open) {
			Graphics g2 = g;
			ScrollMenu m = this;
			// These shifts match the hit test in update. For a row wider than the screen the net
			// origin is anchorX - centerX + 8, less the scroll.
			g2.translate(m.anchorX - m.itemWidth * m.itemCount / 2, 0);
			if (m.itemCount * m.itemWidth > Game.screenWidth) {
				g2.translate(m.itemWidth * m.itemCount / 2 - Game.centerX + 8, 0);
			}
			g2.translate(-m.scroll, 0);

			Draw.drawPanel(g2, -8, m.anchorY, m.itemWidth * m.itemCount + 16, m.itemWidth + 9);
			Draw.drawSelection(g2, m.selected * m.itemWidth, m.anchorY + 4, m.itemWidth);

			MenuItem selBtn = (MenuItem) m.items.elementAt(m.selected);
			Fonts.label.drawString(g2, selBtn.text, m.selected * m.itemWidth + 11, m.anchorY - 15, 2);

			// Only the buttons in the index range Game.visibleRange returns for the current scroll
			// are painted.
			IndexRange vis = Game.visibleRange(m.scroll - 10, m.itemWidth, m.itemCount, 1, Game.screenWidth + 20);
			for (int i = vis.start; i < vis.end; i++) {
				MenuItem btn = (MenuItem) m.items.elementAt(i);
				btn.paint(g2, i * m.itemWidth + m.itemWidth / 2, m.anchorY + 4 + m.itemWidth / 2);
			}

			g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
			Fonts.label.drawString(g2, "Không", Game.screenWidth - 5, Game.screenHeight - 18, 1);
			Fonts.label.drawString(g2, "Chọn", Game.centerX, Game.screenHeight - 17, 2);

		} else {
			Graphics g2 = g;
			ScrollMenu m = this;
			if (m.itemCount == 0) {
				return;
			}
			// Resetting the translation also cancels bounceOffset, so only the grid slides in; the
			// list animates through panelY and the carousel through radius.
			g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
			if (m.mode == 0) {
				Graphics g3 = g2;
				ScrollMenu m2 = m;

				Draw.drawPanel(g3, m2.anchorX - 2, m2.panelY - 7, m2.itemWidth + 4, m2.panelHeight + 15);
				g3.translate(m2.anchorX + 3, m2.panelY + 1);
				// The clip hides rows scrolled out of the five-row window before the scroll offset
				// is applied.
				g3.setClip(0, 0, m2.itemWidth - 4, m2.panelHeight - 2);
				g3.translate(0, -m2.hScroll);

				for (int i = 0; i < m2.itemCount; i++) {
					g3.setColor(0);
					if (i == m2.selected) {
						g3.setColor(15530985);
						g3.fillRect(-1, i * Screen.lineHeight + 1, m2.itemWidth - 5, Screen.lineHeight);
					}
					Fonts.plain.drawString(g3, ((MenuItem) m2.items.elementAt(i)).text, 3, 4 + i * Screen.lineHeight, 0);
				}

			} else {
				Graphics g3 = g2;
				ScrollMenu m2 = m;

				// draw the sectors around the focused one, wrapping both angle and item indices
				int startIdx = m2.angleIndex - 2;
				int endIdx = m2.angleIndex + 3;
				// Six sectors are drawn, paired with items from selected - 2 onward. Item indices
				// wrap, so with 4 items and selected 0 they read 2, 3, 0, 1, 2, 3.
				int listIdx = m2.selected - 2;

				for (int idx = startIdx; idx <= endIdx; idx++) {
					int ai = idx;
					if (ai < 0) {
						ai = m2.angles.length + ai;
					}
					if (ai > m2.angles.length - 1) {
						ai -= m2.angles.length;
					}
					int ox = m2.radius * AngleMath.cos(AngleMath.normalize(m2.angles[ai])) >> 10;
					int oy = -(m2.radius * AngleMath.sin(AngleMath.normalize(m2.angles[ai]))) >> 10;
					int li = listIdx;
					if (li < 0) {
						li = m2.itemCount + li;
					}
					if (li > m2.itemCount - 1) {
						li -= m2.itemCount;
					}
					// A single item cannot be wrapped by one addition, since -2 + 1 is still
					// negative, so it is forced to index 0.
					if (m2.itemCount == 1 || li >= m2.itemCount) {
						li = 0;
					}
					MenuItem btn = (MenuItem) m2.items.elementAt(li);

					g3.drawImage(subIcon, m2.anchorX + ox, m2.anchorY + oy, 3);
					if (idx == m2.angleIndex) {
						// The focused sector is offset by AngleMath.random(3) every frame, so it
						// jitters.
						ox += AngleMath.random(3);
						oy += AngleMath.random(3);
					}
					if (idx == m2.angleIndex) {
						g3.drawImage(focusIcon, m2.anchorX + ox, m2.anchorY + oy, 3);
					}
					btn.paint(g3, m2.anchorX + ox, m2.anchorY + oy);
					listIdx++;
				}

				// The label is drawn only while the ring is at rest, 22 px right of the focused
				// sector.
				if (m2.spinDir == 0) {
					int ox = m2.radius * AngleMath.cos(AngleMath.normalize(m2.angles[m2.angleIndex])) >> 10;
					int oy = -(m2.radius * AngleMath.sin(AngleMath.normalize(m2.angles[m2.angleIndex]))) >> 10;
					MenuItem btn = (MenuItem) m2.items.elementAt(m2.selected);
					Fonts.label.drawString(g3, btn.text, m2.anchorX + ox + 22, m2.anchorY + oy - 10, 0);
				}
			}

			g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
			// The full-screen clip is restored because the list branch narrowed it.
			g2.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			Fonts.label.drawString(g2, "Không", Game.screenWidth - 5, Game.screenHeight - 18, 1);
			Fonts.label.drawString(g2, "Chọn", 5, Game.screenHeight - 17, 0);
		}
	}

	public final void tick() {
		ScrollMenu ctx = this;

		if (ctx.bounceOffset != 0) {
			// Each tick halves the offset, for example 320, 160, 80, 40, 20, 10, 5, 2, 1, 0.
			ctx.bounceOffset += -ctx.bounceOffset >> 1;
		}

		// For -1 the step -(-1) >> 1 is 0, so the offset would stay there; it is zeroed here.
		if (ctx.bounceOffset == -1) {
			ctx.bounceOffset = 0;
		}

		// ease the scroll positions toward their targets in 1/16 steps
		if (ctx.scroll != ctx.targetScroll) {
			// The velocity gains four sixteenths of the gap, so each tick covers about a quarter
			// of it. The low 4 bits carry the remainder, so a gap of 2 moves 0 and then 1 px.
			ctx.scrollAccel = (ctx.targetScroll - ctx.scroll) << 2;
			ctx.scrollVel += ctx.scrollAccel;
			ctx.scroll += ctx.scrollVel >> 4;
			ctx.scrollVel &= 15;
		}

		if (ctx.hScroll != ctx.targetHScroll) {
			ctx.hScrollAccel = (ctx.targetHScroll - ctx.hScroll) << 2;
			ctx.hScrollVel += ctx.hScrollAccel;
			ctx.hScroll += ctx.hScrollVel >> 4;
			ctx.hScrollVel &= 15;
		}

		if (ctx.open) {
			// This ends the overshoot allowed on release: near an out-of-range target, the target
			// is moved back inside 0..maxScroll.
			if (Math.abs(ctx.targetScroll - ctx.scroll) < 15 && ctx.scroll < 0) {
				ctx.targetScroll = 0;
			}

			if (Math.abs(ctx.targetScroll - ctx.scroll) < 10 && ctx.scroll > ctx.maxScroll) {
				ctx.targetScroll = ctx.maxScroll;
			}
		}

		if (ctx.panelY > ctx.anchorY) {
			// The panel rises by a quarter of the remaining distance, at least 1 px. From 304 to
			// 200 the first step is 26.
			int step = (ctx.panelY - ctx.anchorY) >> 2;
			if (step < 1) {
				step = 1;
			}
			ctx.panelY -= step;
		}

		// This runs in every layout, but the forced spinDir affects only mode 1.
		if (ctx.radius < ctx.maxRadius) {
			ctx.radius += 5;
			ctx.spinDir = 1;
		} else {
			ctx.spinSpeed = 1;
		}

		if (ctx.panelY < ctx.anchorY) {
			ctx.panelY = ctx.anchorY;
		}
		if (ctx.mode == 1 && ctx.spinDir != 0) {
			for (int i = 0; i < ctx.sectorCount; i++) {
				// Each tick turns spinSpeed * 10 degrees. At speed 1 six ticks make 60, and at
				// speed 2 three ticks do, which is one sector either way.
				ctx.angles[i] += ctx.spinSpeed * (360 / ctx.sectorCount / 6) * ctx.spinDir;
				if (ctx.angles[i] >= 360) {
					ctx.angles[i] = 0;
				}
				if (ctx.angles[i] < 0) {
					ctx.angles[i] += 360;
				}
			}

			// once a full sector has been turned, move the selection by one
			ctx.spinTicks++;
			if (ctx.spinTicks >= 6 / ctx.spinSpeed) {
				// Direction 1 steps both the item and the sector index back and -1 steps them
				// forward, each wrapping. Clearing spinDir then ends the turn.
				if (ctx.spinDir == 1) {
					ctx.selected--;
					if (ctx.selected < 0) {
						ctx.selected = ctx.itemCount - 1;
					}
					ctx.angleIndex--;
					if (ctx.angleIndex < 0) {
						ctx.angleIndex = ctx.sectorCount - 1;
					}
				}
				if (ctx.spinDir == -1) {
					ctx.selected++;
					if (ctx.selected > ctx.itemCount - 1) {
						ctx.selected = 0;
					}
					ctx.angleIndex++;
					if (ctx.angleIndex > ctx.sectorCount - 1) {
						ctx.angleIndex = 0;
					}
				}

				ctx.spinDir = 0;
				ctx.spinTicks = 0;
			}
		}
	}

}
