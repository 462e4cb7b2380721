/*
 * Pairs a process id with an array of system MessageDto entries. The array is stored and returned
 * as the same reference, so changes made through either side are shared.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class MessageContentModel implements Serializable {
	private static final long serialVersionUID = 7428156736066196735L;
	private long processId;
	private MessageDto[] sysMsg;

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public MessageDto[] getSysMsg() {
		return sysMsg;
	}

	public void setSysMsg(MessageDto[] sysMsg) {
		this.sysMsg = sysMsg;
	}

}
