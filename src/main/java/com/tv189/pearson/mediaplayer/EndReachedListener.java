package com.tv189.pearson.mediaplayer;

/**
 * The body is empty by default, so subclasses override it only when they need the end event.
 */
public abstract  class EndReachedListener
	{
		/**
		 * Called when playback reaches the end of the media.
		 */
		public  void onEndReached()
		{
		}
	}
