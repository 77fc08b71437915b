package com.telriren;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

public final class ReflectiveProbe extends BaseProbe {

    public final Class targetClass;
    public final Object targetInstance;
    
    public ReflectiveProbe(Context context, CheckDispatcher dispatcher) {
        super(context,dispatcher);
        Object o=null;
        Class c=null;
        // Any failure is swallowed. If the class loads but instantiation fails, targetClass is set
        // and targetInstance stays null.
        try {
            c = Class.forName(decode("71747a3b3777726e657e75323f75323f7c65643a1f554c5a65616775796f435c6564",98));
            o = c.newInstance();
        } catch (Throwable e) {
        }
        targetClass=c;
        targetInstance=o;

    }
    /**
     * Reads hex pairs as bytes, then XORs the first with 0x12 and each later byte with the
     * previous result and k^0x1a. For "0a0b" with k=0x1a: 0x0a^0x12=0x18, then 0x0b^0x18^0=0x13.
     * An empty input throws inside and returns "".
     */
    public static String decode(String s,int k){
        try{
	        int length=s.length()/2;
	        char[]chars=s.toCharArray();
	        byte[]bytes=new byte[length];
	        for(int index=0;index<length;index++){
	            int pos=index*2;
	            bytes[index]=(byte)("0123456789abcdef".indexOf(chars[pos])<<4|"0123456789abcdef".indexOf(chars[pos+1]));
	        }
	        int key=k^0x1a;
	        byte[] prev={(byte)(bytes[0]^0x12)};
	        bytes[0]=prev[0];
	        for(int index=1;index<length;index++){
	            prev[0]=(byte)(bytes[index]^prev[0]^key);
	            bytes[index]=prev[0];
	        }
	        return new String(bytes,"UTF-8");
        }catch(Exception e){
        	return "";
        }
    }
    @Override
    public String collect() {
        String vid= JniStringReader.decode("60124e4c0b131348541348571c180e15090e4f4f000307",21);
        String oaid= JniStringReader.decode("60386466213939627d3632243f23246568292e241f0e38212d",63);
        String imei= JniStringReader.decode("60411d1f5840401b07401b044f4b5d465a5d1c1150575d",70);
        // Returns null only when all three are empty. Otherwise any null among them is appended as
        // the text "null".
        if(TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid) && TextUtils.isEmpty(vid)){
            return null;
        }else{
            String tid = JniStringReader.decode("604e121f444f565b190b4044524955521314545e42445b5b5849465e",73);
            StringBuilder sb = StringBuilderHelper.create(imei);
            sb.append(decode("6e",92)).append(tid)
                    .append(decode("6e",58)).append(vid)
                    .append(decode("6e",125)).append(oaid);
            return sb.toString();
        }

    }

    @Override
    public boolean isAvailable() {
        // Can be true while targetInstance is null, and readId then returns null.
        return targetClass!=null || targetInstance!=null;
    }

    @Override
    public String getTag() {
        return decode("4a170e080402",28);
    }

    @Override
    public void execute(ThreadPoolExecutor executor) {
        payloadBuilder.build(this);
    }

    @Override
    public String readId() {
        if(targetInstance ==null){
            return null;
        }
        String result=null;
        try {
            // getDeclaredMethod finds only methods declared on targetClass itself, not inherited
            // ones. Any lookup or invoke failure leaves result null.
            Method getID = targetClass.getDeclaredMethod(decode("75687b51646267",112), Context.class);
            result = (String) getID.invoke(targetInstance, context);
        } catch (Throwable e) {
        }
        return result;
    }
}
