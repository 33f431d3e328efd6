/*
 * Declares the game's GameLet subclass without adding or overriding any behavior.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.GameLet;

public class DinerDash2 extends GameLet {
    
}
