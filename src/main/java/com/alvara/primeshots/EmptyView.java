/*
 * A bare View subclass that adds nothing beyond the context constructor.
 */
package com.alvara.primeshots;

import android.content.Context;
import android.view.View;

public class EmptyView extends View 
{
	public EmptyView(Context context) 
	{
		super(context);
		
	}
}
