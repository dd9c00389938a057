/*
 * Keeps a first-in first-out list of FrameBuffer items shared between threads, with every access
 * guarded by one ReentrantLock. AddFrame appends at the tail and GetFrame takes from the head; the
 * byte array given to AddFrame is stored by reference, not copied.
 */
package com.zenvonia.p2pComm;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FrameBufQueue {
	private List<FrameBuffer> m_FrameBuff = new LinkedList<FrameBuffer>(); 
	private Lock m_lock = new ReentrantLock();
	
	public void ClearQue()
	{
		m_lock.lock();
		try{
			m_FrameBuff.clear();
		}finally{
			m_lock.unlock();
		}
	}
	
	
	/**
	 * The count can change as soon as the lock is released, so callers get only a snapshot.
	 */
	public int GetBufCount()
	{
		int ret=0; 
		m_lock.lock();
		try{
			ret = m_FrameBuff.size();
		}finally{
			m_lock.unlock();
		}
		return ret;
	}
	
	public FrameBuffer GetFrame()
	{ 
		FrameBuffer ret = null; 
		m_lock.lock();
		try{
			// Returns null rather than throwing when the queue is empty.
			if( m_FrameBuff.isEmpty()==false ) ret = m_FrameBuff.remove(0);
		}finally{
			m_lock.unlock();
		}
		return ret;
	}
	
	public boolean AddFrame( FrameBuffer frm )
	{
		boolean ret = false;
        m_lock.lock();	
        try{
        	ret = m_FrameBuff.add(frm);
        }finally{
        	m_lock.unlock();
        }
        return ret;
	}
	
	public boolean AddFrame( byte[] data, int nLen, int type )
	{
		FrameBuffer frm = new FrameBuffer();
		frm.m_data = data;
		frm.m_nLen = nLen;
		frm.m_nDataType = type;
		return AddFrame(frm);
	}
 
}
