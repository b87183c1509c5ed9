/*
 * Builds a search bar by inflating a layout into this RelativeLayout and setting up its logo, edit
 * field and search icon from styled attributes. Only the two-argument constructor reads the
 * attributes. Every constructor then calls initViews, which reads the fields those attributes
 * filled, so the reading must come first. A null logo or search-icon drawable hides that view. The
 * setters only forward listeners to the edit field, icon or logo, so they work only after
 * initViews has run.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miteto.orderapp.R;

public class XsSeach extends RelativeLayout {

	private RelativeLayout contentView = null;

	private XsEditText searchEdit = null;

	private ImageView searchIcon = null;

	private ImageView logoView = null;

	private String hint = "";

	private Drawable searchIconDrawable = null;

	private Drawable backgroundDrawable = null;

	private Drawable leftDrawable = null;

	private Drawable rightDrawable = null;

	private Drawable logoDrawable = null;

	private boolean editable = true;

	/**
	 * Reads no attributes, so the hint stays empty and every drawable stays null, which leaves the
	 * logo and the search icon hidden.
	 */
	public XsSeach(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public XsSeach(Context context) {
		super(context);
		initViews(context);
	}

	public XsSeach(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray att = context.obtainStyledAttributes(attrs,
				R.styleable.SearchBar);
		hint = att.getString(R.styleable.SearchBar_searchhittext);
		searchIconDrawable = att.getDrawable(R.styleable.SearchBar_buttonbg);
		backgroundDrawable = att.getDrawable(R.styleable.SearchBar_searchbg);
		leftDrawable = att.getDrawable(R.styleable.SearchBar_searchleft);
		rightDrawable = att.getDrawable(R.styleable.SearchBar_searchright);
		logoDrawable = att.getDrawable(R.styleable.SearchBar_logoiv);
		editable = att.getBoolean(R.styleable.SearchBar_displayKeybord, true);
		att.recycle();
		initViews(context);
	}

	public void initViews(Context context) {
		// Inflating with this as root attaches the layout's children here and returns this view
		// itself, so the child lookups below search this bar's own hierarchy.
		contentView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.search, this);
		logoView = (ImageView) contentView.findViewById(R.id.logoIv);
		if (logoDrawable == null) {
			logoView.setVisibility(View.GONE);
		} else {
			logoView.setImageDrawable(logoDrawable);
		}

		searchEdit = (XsEditText) contentView.findViewById(R.id.seaEt);
		searchEdit.setHint(hint);
		searchEdit.setHintTextColor(context.getResources().getColor(
				R.color.text_color_2));
		if (leftDrawable != null) {
			// Bounds start 10 pixels in, which shifts the left drawable right by 10.
			// setCompoundDrawables draws drawables only within bounds already set, so both
			// setBounds calls must come before it.
			leftDrawable.setBounds(10, 0,
					leftDrawable.getMinimumWidth() + 10,
					leftDrawable.getMinimumHeight());
		}
		if (rightDrawable != null) {
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
		}
		searchEdit.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
		if (backgroundDrawable != null) {
			searchEdit.setBackgroundDrawable(backgroundDrawable);
		}
		if (logoDrawable != null) {
			searchEdit.setLeftMargin(logoDrawable.getMinimumWidth());
		}
		searchEdit.refreshLayout();

		searchIcon = (ImageView) contentView.findViewById(R.id.searchIv);
		if (searchIconDrawable != null) {
			searchIcon.setImageDrawable(searchIconDrawable);
			searchIcon.setVisibility(View.VISIBLE);
		} else {
			searchIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Valid only after construction, since searchEdit is assigned in initViews.
	 */
	public String getText() {
		return searchEdit.getText().toString();
	}

	public void setMyFocusChangeListener(OnFocusChangeListener listener) {
		searchEdit.setOnFocusChangeListener(listener);
	}

	public void setMyEditClickListener(View.OnClickListener listener) {
		searchEdit.setOnClickListener(listener);
	}

	public void setMyTouchListener(View.OnTouchListener listener) {
		searchEdit.setOnTouchListener(listener);
	}

	public void setMyClickListener(View.OnClickListener listener) {
		searchIcon.setOnClickListener(listener);
	}

	public void setLogoClickListener(View.OnClickListener listener) {
		logoView.setOnClickListener(listener);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		searchIconDrawable = null;
		backgroundDrawable = null;
		leftDrawable = null;
		rightDrawable = null;
	}

}
