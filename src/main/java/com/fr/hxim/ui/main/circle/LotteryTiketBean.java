package com.fr.hxim.ui.main.circle;

/** A lottery ticket of the circles (no screen of this tree shows its fields). */
public class LotteryTiketBean {
}
