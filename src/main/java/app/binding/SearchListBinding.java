/*
 * Base class exposing a search field, a result RecyclerView, a clear ImageButton and an included
 * ActionBarBinding as public final fields, all set once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {
  public final EditText searchEt;

  public final RecyclerView resultList;

  public final ImageButton clearBtn;

  /**
   * Included binding; a subclass is expected to observe it and forward rebinds to it.
   */
  public final ActionBarBinding actionBar;

  protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchEt, RecyclerView resultList, ImageButton clearBtn,
      ActionBarBinding actionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEt = searchEt;
    this.resultList = resultList;
    this.clearBtn = clearBtn;
    this.actionBar = actionBar;
  }
}
