/*
 * Lists event kinds, each of which toString renders as its string, for example INVITATION_ACCEPTED
 * as "invitationAccept".
 */
package app.answer.config;

public enum EventType {

    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    EventType(String value) {
        this.value = value;
    }

    public String value;

    @Override
    public String toString() {
        return value;
    }
}
