package com.cyvofen.isleep.server;

/**
 * The knowledge tips' callback to the screen that shows a tip's detail.
 */
public class KnowledgeService {

	public interface TransToDetailListener {
		void transferToKnowledgeDetail(String title, String content);
	}
}
