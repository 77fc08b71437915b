package com.telriren;

public final class VersionSupplier implements ValueProvider {
    public final DetectorScheduler scheduler;

    public VersionSupplier(DetectorScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
	public final Object get() {
        DetectorScheduler current = scheduler;
        String[] names = DeviceProbe.names;
        // A null scheduler, payload or build() result gives null instead of throwing. build() is
        // called twice.
        return (current == null || current.payload == null || current.payload.build() == null) ? null : current.payload.build().toString();
    }
    
    @Override
    public int[] getInts() {
    	return getIndexes();
    }

    public int[] getIndexes() {
    	return ArrayAccessor.getValues(this);
    }
}
