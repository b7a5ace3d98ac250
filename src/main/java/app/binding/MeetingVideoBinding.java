/*
 * Connects a video meeting screen layout: a ConstraintLayout root and forty-eight views found by
 * id, covering video areas, status and hint texts, audio controls, chat, microphone rows and
 * several bottom bars. It has no includes, variables or observed fields. It therefore maps the
 * tree once and keeps a single flag bit for a pending rebind, which executeBindings clears without
 * writing to any view. The private constructor passes forty-eight view arguments to the superclass
 * in that class's parameter order. Correctness therefore rests on each slot number and cast
 * matching the layout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class MeetingVideoBinding extends VideoDetailBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot from 1 to 48. Slot 0 is kept for the root, which is why the
        // array has 49 entries.
        sViewsWithIds.put(com.exqoo.court.R.id.trial_hangup_iv, 1);
        sViewsWithIds.put(com.exqoo.court.R.id.change_row_view, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.floating_view, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.meeting_trial_number_tv, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.spectator_tv, 5);
        sViewsWithIds.put(com.exqoo.court.R.id.trial_duration_tv, 6);
        sViewsWithIds.put(com.exqoo.court.R.id.judge_cl, 7);
        sViewsWithIds.put(com.exqoo.court.R.id.judge_card, 8);
        sViewsWithIds.put(com.exqoo.court.R.id.judge_fl, 9);
        sViewsWithIds.put(com.exqoo.court.R.id.judge_meeting_network_iv, 10);
        sViewsWithIds.put(com.exqoo.court.R.id.judge_meeting_mic_iv, 11);
        sViewsWithIds.put(com.exqoo.court.R.id.judge_name_tv, 12);
        sViewsWithIds.put(com.exqoo.court.R.id.hint_network_less_layout, 13);
        sViewsWithIds.put(com.exqoo.court.R.id.hint_network_less_tv, 14);
        sViewsWithIds.put(com.exqoo.court.R.id.hint_network_less_close_iv, 15);
        sViewsWithIds.put(com.exqoo.court.R.id.video_show_group, 16);
        sViewsWithIds.put(com.exqoo.court.R.id.meeting_other_status_view, 17);
        sViewsWithIds.put(com.exqoo.court.R.id.meeting_other_status_tv, 18);
        sViewsWithIds.put(com.exqoo.court.R.id.down_time_tv, 19);
        sViewsWithIds.put(com.exqoo.court.R.id.discipline_card_view, 20);
        sViewsWithIds.put(com.exqoo.court.R.id.discipline_top_view, 21);
        sViewsWithIds.put(com.exqoo.court.R.id.discipline_icon_iv, 22);
        sViewsWithIds.put(com.exqoo.court.R.id.discipline_hint_tv, 23);
        sViewsWithIds.put(com.exqoo.court.R.id.discipline_arrow_icon_iv, 24);
        sViewsWithIds.put(com.exqoo.court.R.id.audio_control_seek_bar, 25);
        sViewsWithIds.put(com.exqoo.court.R.id.audio_progress, 26);
        sViewsWithIds.put(com.exqoo.court.R.id.audio_time_tv, 27);
        sViewsWithIds.put(com.exqoo.court.R.id.speak_tv, 28);
        // The constructor casts slot 29 to FrameLayout and slot 30 to LinearLayout, so the
        // layout's views must be of those classes.
        sViewsWithIds.put(com.exqoo.court.R.id.bottom_layout, 29);
        sViewsWithIds.put(com.exqoo.court.R.id.bottom_fc_layout, 30);
        sViewsWithIds.put(com.exqoo.court.R.id.mic_ll, 31);
        // The constructor below references slot 32 twice.
        sViewsWithIds.put(com.exqoo.court.R.id.mic_iv, 32);
        sViewsWithIds.put(com.exqoo.court.R.id.mic_text, 33);
        sViewsWithIds.put(com.exqoo.court.R.id.file_text, 34);
        sViewsWithIds.put(com.exqoo.court.R.id.record_text, 35);
        sViewsWithIds.put(com.exqoo.court.R.id.chat_rl, 36);
        sViewsWithIds.put(com.exqoo.court.R.id.chat_text, 37);
        sViewsWithIds.put(com.exqoo.court.R.id.chat_count_tv, 38);
        sViewsWithIds.put(com.exqoo.court.R.id.bottom_witness_layout, 39);
        sViewsWithIds.put(com.exqoo.court.R.id.mic_ll_witness, 40);
        // Slot 41, like slot 32, is referenced twice by the constructor.
        sViewsWithIds.put(com.exqoo.court.R.id.mic_iv_witness, 41);
        sViewsWithIds.put(com.exqoo.court.R.id.mic_text_witness, 42);
        sViewsWithIds.put(com.exqoo.court.R.id.trial_witness_text, 43);
        sViewsWithIds.put(com.exqoo.court.R.id.guarantee_book_text, 44);
        sViewsWithIds.put(com.exqoo.court.R.id.witness_system_notify_text, 45);
        sViewsWithIds.put(com.exqoo.court.R.id.guide_video_iv, 46);
        sViewsWithIds.put(com.exqoo.court.R.id.guide_video_click_view, 47);
        sViewsWithIds.put(com.exqoo.court.R.id.guide_video_group, 48);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MeetingVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the root plus the 48 id entries. Adding an id entry without raising this number
        // leaves the new slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private MeetingVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, and many share a type such as TextView or ImageView, so
        // swapping two of them still compiles. Only the slot number at each position decides which
        // view a superclass field gets. Slots 32 and 41 are each passed twice, so two superclass
        // fields share each of those ImageViews, and a change made through either field shows on
        // the same view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[25]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.ImageView) bindings[32] // the room's mic icon (mic_iv): the AV handler sets the mic state through this field
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[41] // the witness bar's mic icon (mic_iv_witness), its pair
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[44]
            , (android.view.View) bindings[47]
            , (androidx.constraintlayout.widget.Group) bindings[48]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.talberio.view.widget.MarqueeView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[43]
            , (com.talberio.view.widget.VideoShowGroup) bindings[16]
            , (android.widget.TextView) bindings[45]
            );
        // Slot 0 is the root ConstraintLayout, which is kept here privately.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. There is nothing to bind, so this just schedules an
                // empty pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is ever observed, so there is no change to
        // accept.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass, and no view is given a value here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
