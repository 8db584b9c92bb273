/*
 * Binds the views of a question-bank screen to fields of TopicFragment and routes their clicks to
 * it. The constructor looks up each view by id in an already inflated root view and assigns it to
 * the matching target field. For the ten clickable views it also keeps a private reference and
 * attaches a listener that forwards to target.onViewClicked. unbind reverses this: it nulls every
 * target field, then detaches the listeners through the saved references. It may run once per
 * binding; a second call throws.
 */
package io.students.lingzhe.fragment.newbank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.moos.library.CircleProgressView;

import io.students.lingzhe.R;

public class TopicFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-state flag: non-null from construction until unbind, and the null check
   * in unbind relies on it.
   */
  private TopicFragment target;

  /**
   * These private copies of the clickable views exist so unbind can still reach them after it has
   * nulled the target's own fields.
   */
  private View dataTabTextElView;
  private View rlCollectionView;
  private View rlRecodeView;
  private View rlWrongView;
  private View rlFavoriteView;
  private View rlRecordView;
  private View lin1View;
  private View dataCardRlView;
  private View retryView;
  private View linPhoneView;

  /**
   * source must be the inflated root containing every id used here. Each required lookup throws if
   * an id is missing, and each typed lookup or cast fails if the view is not of the expected
   * class, so the layout and these calls must change together.
   */
  public TopicFragment_ViewBinding(final TopicFragment target, View source) {
    this.target = target;

    View view;
    target.dataTabText = Utils.findRequiredViewAsType(source, R.id.data_tab_text, "field 'dataTabText'", TextView.class);
    // Clickable views use a two-step lookup. findRequiredView returns the untyped view, so one
    // reference can be cast into the field and also kept for the listener. The description string
    // names both the field and the click method, and it is used only in the error message.
    view = Utils.findRequiredView(source, R.id.data_tab_text_el, "field 'dataTabTextEl' and method 'onViewClicked'");
    target.dataTabTextEl = Utils.castView(view, R.id.data_tab_text_el, "field 'dataTabTextEl'", RelativeLayout.class);
    dataTabTextElView = view;
    // The debouncing listener suppresses repeated clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once. All ten listeners call the same method, which
    // therefore has to tell views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Non-clickable views get a single typed lookup and are not stored in this class, because they
    // have no listener to remove later.
    target.dataQuestionLin = Utils.findRequiredViewAsType(source, R.id.data_question_lin, "field 'dataQuestionLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
    target.rlCollection = Utils.castView(view, R.id.rl_collection, "field 'rlCollection'", LinearLayout.class);
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recode, "field 'rlRecode' and method 'onViewClicked'");
    target.rlRecode = Utils.castView(view, R.id.rl_recode, "field 'rlRecode'", LinearLayout.class);
    rlRecodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wrong, "field 'rlWrong' and method 'onViewClicked'");
    target.rlWrong = Utils.castView(view, R.id.rl_wrong, "field 'rlWrong'", LinearLayout.class);
    rlWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_favorite, "field 'rlFavorite' and method 'onViewClicked'");
    target.rlFavorite = Utils.castView(view, R.id.rl_favorite, "field 'rlFavorite'", LinearLayout.class);
    rlFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record, "field 'rlRecord' and method 'onViewClicked'");
    target.rlRecord = Utils.castView(view, R.id.rl_record, "field 'rlRecord'", LinearLayout.class);
    rlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin1, "field 'lin1' and method 'onViewClicked'");
    target.lin1 = Utils.castView(view, R.id.lin1, "field 'lin1'", LinearLayout.class);
    lin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dataCardTitle = Utils.findRequiredViewAsType(source, R.id.data_card_title, "field 'dataCardTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.data_card_rl, "field 'dataCardRl' and method 'onViewClicked'");
    target.dataCardRl = Utils.castView(view, R.id.data_card_rl, "field 'dataCardRl'", RelativeLayout.class);
    dataCardRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The circular progress indicator comes from the com.moos.library widget, so its layout
    // element must use that class or the typed lookup fails.
    target.progressViewCircle = Utils.findRequiredViewAsType(source, R.id.progressView_circle, "field 'progressViewCircle'", CircleProgressView.class);
    target.dataCardPhilosophy = Utils.findRequiredViewAsType(source, R.id.data_card_philosophy, "field 'dataCardPhilosophy'", LinearLayout.class);
    target.dataCardErrors = Utils.findRequiredViewAsType(source, R.id.data_card_errors, "field 'dataCardErrors'", LinearLayout.class);
    target.dataCardRental = Utils.findRequiredViewAsType(source, R.id.data_card_rental, "field 'dataCardRental'", LinearLayout.class);
    target.dataCardLine = Utils.findRequiredViewAsType(source, R.id.data_card_line, "field 'dataCardLine'", LinearLayout.class);
    target.dataCard = Utils.findRequiredViewAsType(source, R.id.data_card, "field 'dataCard'", RelativeLayout.class);
    target.dataQuestionBank = Utils.findRequiredViewAsType(source, R.id.data_question_bank, "field 'dataQuestionBank'", RecyclerView.class);
    target.zhen = Utils.findRequiredViewAsType(source, R.id.zhen, "field 'zhen'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.scrll = Utils.findRequiredViewAsType(source, R.id.scrll, "field 'scrll'", NestedScrollView.class);
    // The retry text is clickable, unlike the neighbouring network-status views. That makes it one
    // of the ten views whose listener unbind removes.
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    target.reTopic = Utils.findRequiredViewAsType(source, R.id.re_topic, "field 'reTopic'", RelativeLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.noQuestionImg = Utils.findRequiredViewAsType(source, R.id.no_question_img, "field 'noQuestionImg'", ImageView.class);
    target.noQuestion = Utils.findRequiredViewAsType(source, R.id.no_question, "field 'noQuestion'", TextView.class);
    target.linTi = Utils.findRequiredViewAsType(source, R.id.lin_ti, "field 'linTi'", LinearLayout.class);
    target.reListview = Utils.findRequiredViewAsType(source, R.id.re_listview, "field 'reListview'", RelativeLayout.class);
    target.textDo = Utils.findRequiredViewAsType(source, R.id.text_do, "field 'textDo'", TextView.class);
    target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
    target.textAll = Utils.findRequiredViewAsType(source, R.id.text_all, "field 'textAll'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distanceText'", TextView.class);
    target.refuel = Utils.findRequiredViewAsType(source, R.id.refuel, "field 'refuel'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The field name uses an underscore, and the description string repeats it as written, so
    // error messages name the real field.
    view = Utils.findRequiredView(source, R.id.lin_phone, "field 'lin_phone' and method 'onViewClicked'");
    target.lin_phone = Utils.castView(view, R.id.lin_phone, "field 'lin_phone'", LinearLayout.class);
    linPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the view fields so the fragment stops referencing a view hierarchy that may be
   * destroyed, then detaches the click listeners.
   */
  @Override
  public void unbind() {
    // Copying target into a local lets this.target be cleared first while the fields below are
    // still reached through the copy.
    TopicFragment target = this.target;
    // Calling unbind twice is a usage error and throws IllegalStateException rather than being
    // ignored silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field assigned in the constructor, in the same order. A field added to the
    // constructor must also be cleared here, or the fragment keeps a stale view.
    target.dataTabText = null;
    target.dataTabTextEl = null;
    target.dataQuestionLin = null;
    target.rlCollection = null;
    target.rlRecode = null;
    target.rlWrong = null;
    target.rlFavorite = null;
    target.rlRecord = null;
    target.lin1 = null;
    target.dataCardTitle = null;
    target.dataCardRl = null;
    target.progressViewCircle = null;
    target.dataCardPhilosophy = null;
    target.dataCardErrors = null;
    target.dataCardRental = null;
    target.dataCardLine = null;
    target.dataCard = null;
    target.dataQuestionBank = null;
    target.zhen = null;
    target.linTop = null;
    target.scrll = null;
    target.retry = null;
    target.netLin = null;
    target.reTopic = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.noQuestionImg = null;
    target.noQuestion = null;
    target.linTi = null;
    target.reListview = null;
    target.textDo = null;
    target.textErr = null;
    target.textAll = null;
    target.time = null;
    target.distanceText = null;
    target.refuel = null;
    target.phone = null;
    target.lin_phone = null;

    // Each anonymous listener holds the final target parameter. Setting it to null stops a
    // surviving view from keeping the fragment reachable. The saved references are needed because
    // the target fields were already nulled above.
    dataTabTextElView.setOnClickListener(null);
    dataTabTextElView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    rlRecodeView.setOnClickListener(null);
    rlRecodeView = null;
    rlWrongView.setOnClickListener(null);
    rlWrongView = null;
    rlFavoriteView.setOnClickListener(null);
    rlFavoriteView = null;
    rlRecordView.setOnClickListener(null);
    rlRecordView = null;
    lin1View.setOnClickListener(null);
    lin1View = null;
    dataCardRlView.setOnClickListener(null);
    dataCardRlView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    // The last of the ten saved views. Any new clickable view must be detached here as well, in
    // the same way as the others.
    linPhoneView.setOnClickListener(null);
    linPhoneView = null;
  }
}
