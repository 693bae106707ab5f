/*
 * A mouse-driven game in which the player steers a hose nozzle to spray water drops onto five
 * randomly placed fires, timing how long it takes to put them all out. Each frame, draw() moves
 * the hose, lets every fire lose health from nearby drops, moves the drops, and then deletes
 * finished fires and drops. Hose, Fire and Drop are inner classes that share the sketch's drops
 * list and GROUND line.
 */
import java.util.ArrayList;

import processing.core.PApplet;

public class thehose extends PApplet {

// design:
// if hose not being operated by user, apply gravity
// else hold on hose

float GROUND = 400f;

ArrayList<Drop> drops = new ArrayList<Drop>();
/**
 * Finished items are gathered here during the for-each loops and removed afterwards, because
 * removing from a list while iterating over it throws ConcurrentModificationException.
 */
ArrayList<Drop> killem = new ArrayList<Drop>();

ArrayList<Fire> fires = new ArrayList<Fire>();
ArrayList<Fire> firekill = new ArrayList<Fire>();

public void makeFires() {
	fires = new ArrayList<Fire>();
	for (int i=0; i<5; i++){
	  fires.add(new Fire());
	}
}
// ug. game states
boolean playing = false;
boolean played = false;
float started;
float last = -1;
/**
 * Starts very large so the first finished time always becomes the best.
 */
float best = 9999999.f;

public void startGame(){
	makeFires();
	playing = true;
	started = millis();
}

public void mousePressed() {
	if (!playing && !played) {
		startGame();
	}
}

public void keyPressed() {
	// Space restarts with fresh fires and a new start time even while a game is running.
	if (key == ' ') {
		startGame();
	}
}

public void setup() {
  frameRate(50);
  size(500,500);
  smooth();
  textSize(20);
}

Hose h = new Hose();

/**
 * Truncates instead of rounding: 2.999 with two places gives parseInt(299.9)=299, so the result is
 * 2.99.
 */
public float round(float r, int places) {
      return (parseInt(r * pow(10, places)) / pow(10, places));
}

public void draw() {
  background(100, 100, 200);
  
  stroke(0);
  fill(128);
  rect(100, 100, 300, 300);
  fill(50);
  for (int i=0; i<5; i++) {
    for (int x=0; x<5; x++) {
      rect(125+i*54, 125+x*50, 40, 40);
    }
  }
  
  
  noStroke();
  fill(75, 75, 0);
  rect(0, GROUND, 500, 100); // ground
  
  fill(250);
  if (!playing) {
  	textAlign(CENTER);
  	if (!played) {
   		text("click to play", 250, 425);
  	} else {
    	text("YOU PUT OUT THE FIRE!", 250, 425);
  	}
  	String s = "THE HOSE";
  	if (played) {
   		s = "spacebar to replay " + s;
  	}
  	text(s, 250, 450);
  	if (played) {
    	text("LAST TIME:"+last+"   BEST TIME:"+best, 250, 475);
  	}
  } else {
  	textAlign(CENTER);
  	text("FIRE! FIRE! FIRE! FIRE!", 250+random(-2, 2), 450+random(-2, 2));
  	float r = round((millis()-started)/1000, 2);
  	textAlign(LEFT);
  	text("TIME: "+r, 200, 475);
  }
  h.move();
  for (Fire f:fires) {
    if (!f.check()) {
      firekill.add(f);
     } else {
      f.draw();
    }
  }
  for (Drop d:drops) {
    d.move();
    d.draw();
    if (d.kill()) {
      killem.add(d);
    }
  }
  h.draw();
  drops.removeAll(killem);
  killem.clear();
  fires.removeAll(firekill);
  firekill.clear();
  // The playing guard records the time only once per game.
  if (fires.size() == 0) {
  	if (playing) {
  		played = true;
  		playing = false;
  		last = round((millis()-started)/1000, 2);
  		if (best > last) 
  			best = last;
  	}
  }
}

class Hose {
  float x = 300;
  float y = 100;

  float gx = 150;
  float gy = GROUND;

  // mouse x
  float mx;
  // mouse y
  float my;
  // mouse y speed
  float mys;
  
  float a;
  
  float xs, ys;

  Hose() {
    mx = x-1; my = y-1;
  }

  public void move() {
    // While the button is held, one drop per frame leaves the nozzle with its velocity, and the
    // control point follows the mouse but never goes below the ground. On release it falls,
    // gaining 0.1 speed per frame.
    if (mousePressed) {
      drops.add(new Drop(this));
      mx = mouseX;
      my = mouseY;
      if (my > GROUND)
        my = GROUND;
      mys = 0;
    } else {
      // gravity time
      mys += 0.1f;
      my += mys;
      if (my>=GROUND) {
        my = GROUND;
        mys = 0;
      }
    }
    // The nozzle accelerates by 1/3 per frame toward the control point. An angle within 0.1 of PI,
    // meaning straight left, is replaced by 0, which pushes it right.
    a = atan2(my-y, mx-x);
    if (abs(a - PI) < 0.1f) {
        a = 0;
    } 
    ys += sin(a)/3;
    xs += cos(a)/3;
    ys += 0.1f;
    // On the ground, slow sideways drift is stopped completely.
    if (this.y >= GROUND && abs(this.xs) < 0.5f )
      this.xs = 0.f;
    this.x += this.xs;
    this.y += this.ys;
    if (this.y >= GROUND) {
      this.y = GROUND; 
      this.xs *= 0.2f;
      this.ys *= 0.5f;
    }
    if (this.y < 0) {
      this.y = 0;
      this.ys *= -1;
    }
    if (this.x < 0) {
      this.x = 0;
      this.xs *= -1;
    }
    if (this.x > 500) {
      this.x = 500f;
      this.xs *= -1;
    }
  }
  public void draw() {
    noFill();
    stroke(255, 102, 0);
    stroke(200, 200, 0);
    strokeWeight(4);
    // The curve runs from the nozzle through the control point and a fixed ground point to the
    // left edge.
    bezier(this.x, this.y, 
            this.mx, this.my, 
            gx+100, gy , 
            0, gy);
    stroke(100);
  }
}

class Fire {
  float x, y;
  int health;
  Fire() {
    this.x = random(150, 350);
    this.y = random(150, GROUND-50);
    this.health = 100;
  }

  public boolean check() {
    for (Drop d:drops) {
      // Each drop within 10 pixels costs one health per frame, so 100 such hits put out a fire.
      if (dist(this.x, this.y, d.x, d.y) < 10) {
        this.health -= 1;
      }
    }
    if (this.health <= 0)
      return false;
    else 
      return true;
  }

  public void draw() {
    noStroke();
    fill(random(200, 250), random(150, 22), 0);
    // The flame's spread shrinks as its health falls.
    triangle(this.x + random(this.health), 
    this.y + random(this.health),
    this.x + random(this.health), 
    this.y + random(this.health),
    this.x + random(this.health), 
    this.y + random(this.health));
  }
}


class Drop {

  float x, y;
  float xs, ys;
  int age = 0;

  Drop(Hose h) {
    this.x = h.x;
    this.y = h.y;
    xs = h.xs;
    ys = h.ys;
  }

  public void draw() {
    fill(0, 0, 255);
    noStroke();
    rect(this.x, this.y, 
    random(2, 4), 
    random(2, 4));
  }
  public boolean kill() {
    if (this.age >= 100)
      return true;
    else
      return false;
  }

  public void move() {
    this.x += this.xs;
    this.y += this.ys;
    this.ys += 0.1f;
    // A drop bounces with both speeds halved and reversed, and it is removed after its 100th
    // ground hit.
    if (this.y > GROUND) {
      this.ys *= -0.5f;
      this.xs *= -0.5f;
      this.age++;
    }
  }
}
  static public void main(String args[]) {
    PApplet.main(new String[] { "--bgcolor=#F0F0F0", "thehose" });
  }
}
