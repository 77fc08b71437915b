package com.telriren;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
	public final String threadName;   
    
    public NamedThreadFactory(String name) {   
         this.threadName = name;  
    }   

    @Override
    public Thread newThread(Runnable r) {   
         // Every thread from this factory gets the same name.
         Thread t = new Thread(r);   
         t.setName(this.threadName);  
           
         // Resets the priority a new thread would otherwise inherit from its creating thread.
         t.setPriority(Thread.NORM_PRIORITY);   
         return t;   
    }  
}
