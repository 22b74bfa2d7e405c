package com.cyvofen.isleep.server;

/**
 * Hands the knowledge tips on to the listener that opens a tip's detail screen.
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

	public void transferToKnowledgeDetail(String title, String content) {
		if (mListener != null) {
			mListener.transferToKnowledgeDetail(title, content);
		}
	}
}
