package com.cyvofen.isleep.server;

/**
 * Holds the listener that opens a knowledge tip's detail screen.
 */
public class KnowledgeThreadManager {

	private static final KnowledgeThreadManager INSTANCE = new KnowledgeThreadManager();
	private KnowledgeService.TransToDetailListener mListener;

	public static KnowledgeThreadManager getInstance() {
		return INSTANCE;
	}

	public void setListener(KnowledgeService.TransToDetailListener listener) {
		mListener = listener;
	}
}
