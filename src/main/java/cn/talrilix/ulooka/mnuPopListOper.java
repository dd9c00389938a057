/*
 * Bottom popup bar with Select All, Delete and Cancel buttons, inflated from pop_mnu_listop into
 * the base mnuPopWin. Clicks on each button go to one OnPopuItemClickListener with the button's
 * view id, so the caller tells the buttons apart by id. A dismiss is forwarded to a separate
 * listener unless mDidAction is true.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.talrilix.sdk.menu.mnuPopWin;

public class mnuPopListOper extends mnuPopWin implements PopupWindow.OnDismissListener, View.OnClickListener {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_REFLECT = 4;
    public static final int ANIM_AUTO = 5;

    private int mChildPos;
    private int mInsertPos;
    private int rootWidth = 0;

    private int mAnimStyle;

    private ViewGroup mRootView;
    private LayoutInflater mInflater;
    private mnuPopWin.OnPopuItemClickListener mItemClickListener;
    private mnuPopWin.OnDismissListener mDismissListener;
    private boolean mDidAction;
    public Button m_btnCancel;
    public Button m_btnDelete;
    public Button m_btnSelectAll;

    /**
     * Constructor.
     *
     * @param context Context
     */
    public mnuPopListOper(Context context){
        super(context);

        mInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating here also finds the three buttons and attaches their click handler, so they
        // are set once the constructor returns.
        setRootViewId(R.layout.pop_mnu_listop);
        mAnimStyle= ANIM_AUTO;
        mChildPos=0;
    }

    /**
     * Set root view.
     *
     * @param id Layout resource id
     */
    public void setRootViewId(int id){
        // Calling this again replaces the content view and points the three button fields at the
        // new layout's buttons.
        mRootView=(ViewGroup) mInflater.inflate(id, null);
        setContentView(mRootView);
        m_btnSelectAll = (Button)mRootView.findViewById(R.id.btnSelectAll);
        m_btnDelete = (Button)mRootView.findViewById(R.id.btnDel);
        m_btnCancel = (Button)mRootView.findViewById(R.id.btnCancel);
        m_btnSelectAll.setOnClickListener(this);
        m_btnDelete.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Position is always 0; the view id (btnSelectAll, btnDel or btnCancel) tells the
            // listener which button was pressed.
            mItemClickListener.onItemClick(mnuPopListOper.this, 0, v.getId(), v);
        }
    }

    /**
     * Set animation style
     *
     * @param mAnimStyle animation style,
     */
    public void setAnimStyle(final int mAnimStyle) {
        this.mAnimStyle=mAnimStyle;
    }

    public void setOnPopuItemClickListener(mnuPopWin.OnPopuItemClickListener listener) {
        mItemClickListener= listener;
    }

    public void showBottom(View anchor) {
        preShow(-1,-2);
        // Not focusable, so the popup does not take focus from the screen below while it is shown
        // at the bottom with no offset.
        mWindow.setFocusable(false);
        mWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing(){
        return mWindow.isShowing();
    }

    /**
     * Set listener on window dismissed.
     *
     * @param listener
     */
    public void setOnDismissListener(mnuPopWin.OnDismissListener listener) {
        // This object, as a PopupWindow.OnDismissListener, goes to the overload for that type, so
        // onDismiss below runs and forwards to the given listener.
        setOnDismissListener(mnuPopListOper.this);

        mDismissListener = listener;
    }

    @Override
    public void onDismiss() {
        // The outside listener is told only when no action was marked and one has been set.
        if (!mDidAction && mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }
    @Override
    public boolean isOutsideTouchDismiss() {
        return false;
    }

}
