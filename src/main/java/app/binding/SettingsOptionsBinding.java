/*
 * Holds a settings layout made of labels, two radio groups with their radio buttons, a recycler
 * list and a ConstraintLayout. It declares no variables or bindings of its own. A subclass maps
 * the layout and passes each view, in this parameter order, to the protected constructor, which
 * stores them as final public fields for callers to read.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsOptionsBinding extends ViewDataBinding {
	public final android.widget.TextView titleText;
	public final android.widget.RadioButton optionOneRadio;
	public final android.widget.RadioButton optionTwoRadio;
	public final android.widget.RadioButton optionThreeRadio;
	/**
	 * A RadioGroup keeps at most one checked RadioButton among its direct children; which buttons
	 * sit in which group is set by the layout.
	 */
	public final android.widget.RadioGroup optionGroup;
	public final android.widget.TextView sectionText;
	public final android.widget.RadioButton optionFourRadio;
	public final android.widget.RadioGroup subOptionGroup;
	/**
	 * Here the ConstraintLayout is a public field passed in like the other views, rather than a
	 * private root kept by the subclass.
	 */
	public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	public final androidx.recyclerview.widget.RecyclerView listRecycler;
	public final android.widget.TextView labelOne;
	public final android.widget.TextView labelTwo;
	public final android.widget.TextView labelThree;
	public final android.widget.TextView labelFour;
	public final android.widget.RadioButton choiceOneRadio;
	public final android.widget.RadioButton choiceTwoRadio;
	/**
	 * Most parameters share a type with others, so a swapped argument compiles and silently wires
	 * the wrong view to a field.
	 */
	protected SettingsOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.TextView titleText
		, android.widget.RadioButton optionOneRadio
		, android.widget.RadioButton optionTwoRadio
		, android.widget.RadioButton optionThreeRadio
		, android.widget.RadioGroup optionGroup
		, android.widget.TextView sectionText
		, android.widget.RadioButton optionFourRadio
		, android.widget.RadioGroup subOptionGroup
		, androidx.constraintlayout.widget.ConstraintLayout rootLayout
		, androidx.recyclerview.widget.RecyclerView listRecycler
		, android.widget.TextView labelOne
		, android.widget.TextView labelTwo
		, android.widget.TextView labelThree
		, android.widget.TextView labelFour
		, android.widget.RadioButton choiceOneRadio
		, android.widget.RadioButton choiceTwoRadio
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = titleText;
		this.optionOneRadio = optionOneRadio;
		this.optionTwoRadio = optionTwoRadio;
		this.optionThreeRadio = optionThreeRadio;
		this.optionGroup = optionGroup;
		this.sectionText = sectionText;
		this.optionFourRadio = optionFourRadio;
		this.subOptionGroup = subOptionGroup;
		this.rootLayout = rootLayout;
		this.listRecycler = listRecycler;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.labelFour = labelFour;
		this.choiceOneRadio = choiceOneRadio;
		this.choiceTwoRadio = choiceTwoRadio;
	}
}
