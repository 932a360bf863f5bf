/*
 * Wraps a parsed Retry-After value that may hold an HTTP date, a delta in seconds, or both.
 */
package app.answer.config;

import java.text.ParseException;
import java.util.Date;

public class RetryAfter implements RetryInfo{

	public RetryAfterValue parsedValue;
	
	public RetryAfter(Date httpDate, int deltaSeconds){
		this.parsedValue=new RetryAfterValue(new HttpDateValue(httpDate), new DeltaSecondsValue(deltaSeconds));
	}
	
	public RetryAfter(RetryAfterValue parsedValue){
		this.parsedValue=parsedValue;
	}
	
	public Date getDate(){
		try{
			return this.parsedValue.getHttpDate().toDate();
		}catch(ParseException pE){
			// A date parsing failure is rethrown as an unchecked IllegalStateException.
			throw new IllegalStateException("ParseException:"+pE.getMessage());
		}
	}
	
	public int getSeconds(){
		if(this.parsedValue.getSecondsValue()!=null){
			return this.parsedValue.getSecondsValue().toSeconds().intValue();
		}else{
			// Throws when there is no seconds part; call hasSeconds first.
			throw new IllegalStateException("attempt to get a reason where none is available");
		}
	}
	
	public boolean hasSeconds(){
		return (this.parsedValue.getSecondsValue()!=null);
	}
}
