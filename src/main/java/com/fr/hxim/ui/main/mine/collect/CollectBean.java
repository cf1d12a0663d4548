package com.fr.hxim.ui.main.mine.collect;

/**
 * The user's collection summary (MineContract.View.showCollectInfo); no caller reads a field of it.
 */
public class CollectBean {
}
