/*
 * Drives the sketch without a window by giving it an off-screen renderer, then runs frames and
 * input handlers by hand. Each test sets fields directly and checks how rounds start and end, how
 * the hose height follows the mouse, how drops wear down fires, and how times are scored.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import processing.core.PGraphicsJava2D;

public class thehoseTest {

	thehose s;

	@Before
	public void make() {
		s = new thehose();
		// A non-primary 500 by 500 Java2D renderer lets draw() run headless.
		PGraphicsJava2D g = new PGraphicsJava2D();
		g.setParent(s);
		g.setPrimary(false);
		g.setSize(500, 500);
		s.g = g;
	}

	void frame() {
		s.g.beginDraw();
		s.draw();
		s.g.endDraw();
	}

	void click() {
		s.mousePressed = true;
		s.mousePressed();
	}

	@Test
	public void startRound() {
		click();
		assertTrue(s.playing);
		assertEquals(5, s.fires.size());
		s.fires.clear();
		// With no fires left, one frame ends the round, so the next click does not restart it;
		// only space does.
		frame();
		click();
		assertFalse(s.playing);
		assertEquals(0, s.fires.size());
		s.key = ' ';
		s.keyPressed();
		assertTrue(s.playing);
		assertEquals(5, s.fires.size());
	}

	@Test
	public void spray() {
		s.mousePressed = true;
		s.mouseX = 250;
		s.mouseY = 200;
		frame();
		assertEquals(1, s.drops.size());
		assertEquals(250, s.h.mx, 0);
		assertEquals(200, s.h.my, 0);
		s.mouseY = 480;
		frame();
		assertEquals(2, s.drops.size());
		// Mouse height 480 still leaves the hose at GROUND.
		assertEquals(s.GROUND, s.h.my, 0);
		s.mouseY = 100;
		frame();
		s.mousePressed = false;
		// After release, 100 frames spawn no drop and the hose returns to GROUND.
		for (int i = 0; i < 100; i++)
			frame();
		assertEquals(3, s.drops.size());
		assertEquals(s.GROUND, s.h.my, 0);
	}

	@Test
	public void putOut() {
		click();
		s.mousePressed = false;
		thehose.Fire f = s.fires.get(0);
		f.health = 2;
		thehose.Drop d = s.new Drop(s.h);
		d.x = f.x;
		d.y = f.y;
		s.drops.add(d);
		// Health 2 drops to 1 on this frame, and the fire is removed on the next.
		frame();
		assertEquals(1, f.health);
		assertTrue(s.fires.contains(f));
		frame();
		assertFalse(s.fires.contains(f));
		assertEquals(4, s.fires.size());
		d.y = s.GROUND + 1;
		d.age = 99;
		frame();
		assertFalse(s.drops.contains(d));
	}

	@Test
	public void endRound() {
		click();
		// Moving started back 2000 records last as about 2.
		s.started -= 2000;
		s.fires.clear();
		frame();
		assertFalse(s.playing);
		assertTrue(s.played);
		assertEquals(2, s.last, 0.05);
		assertEquals(s.last, s.best, 0);
		s.key = ' ';
		s.keyPressed();
		s.started -= 3000;
		s.fires.clear();
		frame();
		assertEquals(3, s.last, 0.05);
		// The slower 3 second round leaves best at 2.
		assertEquals(2, s.best, 0.05);
	}
}
