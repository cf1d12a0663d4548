package com.fr.hxim.ui.main.mine;

/**
 * The "mine" page's data (MineContract.View.refreshData); the page reads the user itself, so nothing more is kept.
 */
public class MineBean {
}
