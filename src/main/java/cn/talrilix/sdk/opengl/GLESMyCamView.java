/*
 * Turns touches on a GL video view into zoom, pan and scroll commands for the inherited m_pRender
 * renderer. onTouchEvent sends single-pointer events to a GestureDetector and multi-pointer events
 * to a ScaleGestureDetector, whose listeners update the shared pan and scale fields and call the
 * renderer. A daemon Timer fires every 20 ms and posts MSG_TIMER to m_MsgHandler. On the handler's
 * thread this steps a zoom-back animation and lets the renderer request redraws. The timer is
 * started in Init_GesDetect, cancelled in onDetachedFromWindow and rebuilt in onAttachedToWindow.
 */
package cn.talrilix.sdk.opengl;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.talrilix.sdk.tools.ESNLog;

import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.Timer;
import java.util.TimerTask;

public class GLESMyCamView extends GLESMySurface {

    /**
     * onCamZoomFling gets a drag's start and end points at scale 1, and gets one point twice for a
     * single tap; onCamVideoPlayTouch gets raw screen coordinates on ACTION_DOWN.
     */
    public static interface OnCamZoomEvent
    {
        boolean onCamZoomFling(int nSX,int nSY,int nEX,int nEY);
        boolean onCamVideoPlayTouch(int nX,int nY);
        boolean onLiveDoubleClick();
    }

    public OnCamZoomEvent onCamViewEventDo = null;
    private Activity mActivity;
    private int current_x, current_y;

    private Timer m_Timer;
    public static final int MSG_TIMER = 0;
	private static final int MAX_SCAL_RATE = 5;
    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves the work to the
     * handler's thread.
     */
    TimerTask task = new TimerTask(){
        public void run() {
            Message message = Message.obtain();
            message.what = MSG_TIMER;
            m_MsgHandler.sendMessage(message);
        }

    };

	public void SetEnabledScale(boolean bEn)
	{
		m_bEnabledScale = bEn;
	}
	/**
	 * Checked first in onScale, so it blocks pinch zoom for both VR and normal cameras.
	 */
	private boolean m_bEnabledScale = true;

	
	public void SetDispOffset(float fx, float fy)
	{
        m_pRender.SetDispOffset(fx, fy);
	}
	

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, normally the
     * UI thread.
     */
    private Handler m_MsgHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_TIMER:
                    ProcessTimerMsg(msg);
                    break;
            }
        }
    };

	public GLESMyCamView(Context context, AttributeSet attrs) {
		super(context, attrs);
        Init_GesDetect();
	}

    public GLESMyCamView(Context context) {
        super(context);
        Init_GesDetect();
    }
	
	
	private GestureDetector m_GesDetect = null;
	private ScaleGestureDetector m_ScaleGesture = null;
	public float m_fLastXStep,m_fLastYStep;
	public float m_fScale;
	public float m_fLastScale;
	public float m_fLastx;
	public float m_fLasty;
	public float m_fCenterx;
	public float m_fCentery;
	public float m_fLastSpeedX;
	public float m_fLastSpeedY;
	/**
	 * Both constructors call this, and the null check makes later calls do nothing. m_fLastx of -1
	 * marks that no pinch focus has been set yet, which calcCenter tests for.
	 */
	void Init_GesDetect() {
		if (m_GesDetect != null) {
			return;
		}

		m_GesDetect = new GestureDetector(this.getContext(),
                new GLESOnGestureListener());
		m_ScaleGesture = new ScaleGestureDetector(getContext(),
                new GLESScaleGestureListener());
		m_fScale =1f;
		m_fLastScale = 1;
		m_fLastx = -1;
		m_fLasty = -1;
		m_fLastXStep = 0;
		m_fLastYStep = 0;
		m_fLastSpeedX = 0;
		m_fLastSpeedY = 0;

        m_Timer = new Timer(true);
        // The first tick comes after 1000 ms, then one every 20 ms.
        m_Timer.schedule(task, 1000, 20);


	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs only after onDetachedFromWindow has nulled the timer. A fresh TimerTask is needed
		// because Timer.schedule rejects a task that was already scheduled or cancelled.
		if (m_Timer == null) {
			task = new TimerTask(){
				public void run() {
					Message message = Message.obtain();
					message.what = MSG_TIMER;
					m_MsgHandler.sendMessage(message);
				}
			};
			m_Timer = new Timer(true);
			m_Timer.schedule(task, 1000, 20);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
		// Drops ticks already queued, so no ProcessTimerMsg runs after detach.
		m_MsgHandler.removeMessages(MSG_TIMER);
		super.onDetachedFromWindow();
	}

	public class GLESScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
            // For VR cameras it returns true, so each call gets a per-event factor. Otherwise it
            // returns false, so the detector keeps accumulating and the factor stays relative to
            // the gesture's start. This matches m_fScale = m_fLastScale * factor, clamped to at
            // least 1: a last scale of 2 with factor 0.4 gives 0.8, which becomes 1.
            if (m_bEnabledScale == false)
                return false;

            if (m_pRender.ISVRCam())
            {
                m_pRender.SetScaleRateChanged(detector.getScaleFactor());
                return true;
            }

			if (m_fLastScale * detector.getScaleFactor() < 1) {
				m_fScale = 1f;
			} else {
				
				m_fScale = m_fLastScale * detector.getScaleFactor() ;
			}
			setScale(detector.getScaleFactor());
			
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// The focus is in pixels here; calcCenter turns it into fractions of the view.
			m_fCenterx = detector.getFocusX();
			m_fCentery = detector.getFocusY();
			calcCenter();			
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Commits the gesture's scale so the next pinch multiplies from it.
			m_fLastScale = m_fScale;
		}

	}

	/**
	 * Called every 20 ms on the handler's thread. After doScaleAnim, about 10 ticks (roughly 200
	 * ms) pass before the animation starts stepping.
	 */
	public void ProcessTimerMsg(Message msg)
	{
        if (isScaleAnimRuning){
            if (m_nScaleAniDelayTimer>0)
                m_nScaleAniDelayTimer--;
            else
                doScaleAniProcess();
        }
		m_pRender.OnRenderChkTimer20MS();
	}
	
	private boolean isScaleAnimRuning = false;
	volatile int m_nScaleAniDelayTimer = 0;
	/**
	 * Each tick passes the gap to 1 to the renderer, capped at 0.015 (a rate of 0.9 sends 0.015).
	 * The animation ends only once GetScaleRate reports 1 or more.
	 */
	void doScaleAniProcess()
    {
        float ff = m_pRender.GetScaleRate();
        if (ff<1f) {
            float fset = 1f - ff;
            if (fset>0.015f)
                fset = 0.015f;
            m_pRender.SetScaleRateChanged(fset);
        }
        else
            isScaleAnimRuning = false;
    }

    public void doScaleAnim()
    {
        m_nScaleAniDelayTimer = 10;
        isScaleAnimRuning = true;
    }

	public float getCurrScaleRate()
	{
		return m_fScale;
	}
	
	/**
	 * Only the direction of nRate is used: 1 or more sends +0.05, anything less sends -0.05.
	 * Zoom-out steps are ignored while the animation runs, so they don't fight it. If the rate
	 * falls below 0.6, the zoom-back animation starts.
	 */
	void setScale(float nRate)
	{
        float fset = nRate>=1f?0.05f:-0.05f;
        if (fset<0f && isScaleAnimRuning)
            return;
		m_pRender.SetScaleRateChanged(fset);
		float fscale = m_pRender.GetScaleRate();
        GLES20Det.LogE("GLES", "setScale RATE:" + nRate + ", NewRate :" + fscale);
        if (fscale<0.6f) {
            if (!isScaleAnimRuning) {
                isScaleAnimRuning = true;
                doScaleAnim();
            }
        }
	}

	private float getabs(float f1, float f2) {
        float rtn = f1 - f2;
        if (rtn < 0) {
            rtn = rtn * -1;
        }
        return rtn;
    }
	
	/**
	 * Turns a pixel step into a fraction of the view and divides it by m_fScale, so the same drag
	 * pans less when zoomed. A 100 px step on a 1000 px width at scale 2 gives 0.05.
	 */
	public void  PanVideo(float xStep,float yStep)
	{
        ESNLog.d("VR", "PanVideo X: " + xStep + ", Y:" + yStep);
        xStep = xStep/(float)getWidth() /m_fScale;
        yStep = yStep/ (float)getHeight()/m_fScale;

		m_fLastx += xStep;
        m_fLasty += yStep;
        checkmLast();
		m_fLastXStep = xStep;
        m_fLastYStep = yStep;
	}

	/**
	 * At scale s the visible window is 1/s wide, and its left edge is m_fLastx minus fmax *
	 * m_fCenterx. Example: s=2, center 0.5, m_fLastx 0.1 gives left -0.15, so m_fLastx resets to
	 * 0.25 and the window starts at 0. The y axis follows the same rule.
	 */
	public void checkmLast() {
		float fmax = 1f / m_fScale;
        float fmin  = 0f;
        // visible window bounds, computed before any correction
        float fleft = m_fLastx - fmax * m_fCenterx;
        float fright = fleft + fmax;
        float ftop = m_fLasty - fmax * m_fCentery;
        float fbottom = ftop + fmax;

        if (fleft < fmin) {
			m_fLastx = fmax * m_fCenterx ;
		}
		if (fright > 1f) {
			m_fLastx = 1f - fmax + fmax*m_fCenterx;
		}
		if (ftop < fmin) {
			m_fLasty = fmax * m_fCentery ;
		}
		if (fbottom > 1f) {
			m_fLasty = 1f - fmax + fmax*m_fCentery;
		}
	}
	
	/**
	 * Expects m_fCenterx/y to hold pixel values; they become 0..1 fractions here. The first pinch
	 * puts the pan point on the focus, and later pinches add focus/scale to it.
	 */
	public void calcCenter() {
		m_fCenterx = m_fCenterx/this.getWidth();
		m_fCentery = m_fCentery/this.getHeight();
		if (m_fLastx < 0) {
			m_fLastx = m_fCenterx;
			m_fLasty = m_fCentery;
		} else {
			m_fLastx +=  (float) m_fCenterx/ m_fScale;
			m_fLasty += (float)m_fCentery/ m_fScale;
		}
	}
	
	private String getActionName(int code){
		switch (code) {
		case MotionEvent.ACTION_DOWN:
			return "ACTION_DOWN";
		case MotionEvent.ACTION_UP:
			return "ACTION_UP";
		case MotionEvent.ACTION_MOVE:
			return "ACTION_MOVE";
		default:
			// Any action other than down, up or move gives an empty name.
			return "";
		}
	}
	
	class GLESOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            // Passes the press point in view pixels, as integers, to the native side for this
            // render ID.
            nvcP2PComm.VRNDonLongPress(m_pRender.m_nRenderID, (int)e.getX(), (int)e.getY());
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (m_pRender.ISVRCam()) {
                nvcP2PComm.VRNDonDoubleTap(m_pRender.m_nRenderID, (int) e.getX(), (int) e.getY());
            } else {
                if (onCamViewEventDo != null) {
                    onCamViewEventDo.onLiveDoubleClick();

                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent start,
                               MotionEvent finish, float xStep, float yStep) {
            // When zoomed, only the fling velocity is stored, in m_fLastSpeedX/Y.
            if (m_fScale > 1f) {
                m_fLastSpeedX = xStep;
                m_fLastSpeedY = yStep;
            } else if (start.getPointerCount() == 1) {
                float fabsx = getabs(start.getX(), finish.getX());
                if (fabsx > 80) {
                    m_pRender.ISVRCam();
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent start,
                                MotionEvent finish, float xStep, float yStep) {
            // xStep/yStep are the previous position minus the current one, so they are positive
            // when the finger moves left or up.
            float nXstep = 0f, nYstep = 0f;

            if (m_pRender.ISVRCam()) {
                if (m_pRender.LenIsWallMode())
                {
                    // Wall mode locks each event to its dominant axis, stored as m_nMoveDirect (1
                    // horizontal, 2 vertical), and sends that axis divided by -5. onTouchEvent
                    // resets the lock on ACTION_UP.
                    if (xStep*xStep > yStep*yStep)
                    {
                        m_pRender.m_nMoveDirect = 1;
                    }
                    else
                    {
                        m_pRender.m_nMoveDirect = 2;
                    }

                    if (m_pRender.m_nMoveDirect ==1)
                        m_pRender.onScroll(-1f*xStep/5f, 0f);
                    else if (m_pRender.m_nMoveDirect ==2)
                        m_pRender.onScroll(0f, -1f * yStep / 5f);
                }
                else if (m_pRender.LenIsCylinderMode())
                {
                    // Keeps only the larger axis. When xStep/5 is beyond ±10, that is |xStep| over
                    // 50, x clamps to ±50. Example: xStep 80 becomes 50 and is sent as 10.
                    if (Math.abs(xStep)>Math.abs(yStep))
                    {
                        yStep = 0f;
                    }
                    else
                        xStep = 0f;
                    float xDiv = xStep/5f;
                    if (xDiv>10f)
                        xStep = 50f;
                    else if (xDiv<-10f)
                        xStep = -50f;

                    // y is inverted for every camera type except CAM_VR_MDESK, then scaled by
                    // 1/20.
                    if (m_pRender.GetCameraType()!=GLESMyRenderer.CAM_VR_MDESK)
                        yStep = -1*yStep;
                    m_pRender.onScroll(xStep/5f, yStep/20f);
                }
                else if (m_pRender.getLenShowStatus() == GLESMyRenderer.LENSTU_NORMAL) {
                    // NORMAL moved
                    int nDevStep = 50;
                    float xDiv = xStep/5f;
                    if (xDiv>10f)
                        xStep = nDevStep;
                    else if (xDiv<-10f)
                        xStep = -1*nDevStep;

                    if (!m_pRender.LenIsDeskMode())
                        yStep = -1*yStep;

                    m_pRender.onScroll(xStep/5f, yStep/50f);
                }
                else if (m_fScale>1f)
                {
                    PanVideo(xStep, yStep);
                }
            } else {
                // Compares for exact 1, so any rate not exactly 1 takes the stepping branch.
                if (m_pRender.GetScaleRate()==1f) {
                    if (onCamViewEventDo != null)
                        onCamViewEventDo.onCamZoomFling((int) start.getX(), (int) start.getY(), (int) finish.getX(), (int) finish.getY());
                } else {
                    // Each axis moves a fixed ±0.015 only when its pixel step is beyond ±2: xStep
                    // 5 and yStep 1 send (0.015, 0).
                    if (xStep > 2) nXstep = 0.015f; else if (xStep < -2) nXstep = -0.015f;
                    if (yStep > 2) nYstep = 0.015f; else if (yStep < -2) nYstep = -0.015f;
                    m_pRender.onScroll(nXstep, nYstep);
                }


            }


            return true;

        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The callback gets the tap point as both start and end, then the renderer gets the
            // same point.
            if (onCamViewEventDo != null)
                onCamViewEventDo.onCamZoomFling((int)e.getX(),(int)e.getY(),(int)e.getX(),(int)e.getY());
            m_pRender.onSingleTapUp((int)e.getX(), (int)e.getY());
            return true;
        }

    }

    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
        private int current_Width ;
        private int current_Height;
        private int left;
        private int top ;
        private int right ;
        private int bottom ;
        private int screen_W ;
        private float scale_WH ;

        private float STEP = 8f;
        private float step_H;
        private float step_V;
        public void setLTRB(int l,int t,int r,int b)
        {
            left = l; top = t; right = r; bottom = b;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Sets 0.1, then every 10 ms sends the gap to 1 capped at 0.015, until the rate
            // reaches 1. It then clears isScaleAnimRuning from the background thread.
            m_pRender.SetScaleRateChanged(0.1f);
            float fff = m_pRender.GetScaleRate();
            while(fff<1f)
            {
                float fset = 1f-fff;
                if (fset>0.015f)
                    fset = 0.015f;
                m_pRender.SetScaleRateChanged(fset);
                fff = m_pRender.GetScaleRate();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            isScaleAnimRuning = false;

            return null;
        }

    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each event goes to exactly one detector, so a multi-finger move never reaches the scroll
		// or tap handlers.
		if (event.getPointerCount()!=1)
			m_ScaleGesture.onTouchEvent(event);
		else
			m_GesDetect.onTouchEvent(event);
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (onCamViewEventDo != null) {
                // Uses raw screen coordinates, unlike the view-relative points the gesture
                // handlers send.
                current_x = (int) event.getRawX();
                current_y = (int) event.getRawY();
                onCamViewEventDo.onCamVideoPlayTouch(current_x, current_y);
            }
        }
		if(event.getAction() == MotionEvent.ACTION_UP) {
		    m_pRender.m_nMoveDirect = 0;
		}
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
}
