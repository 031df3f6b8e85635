/*
 * Holds one message in a reply or forward thread, together with download state for its attachment.
 * Unlike the other models here it has no Gson annotations, so callers fill it field by field
 * through setters. It also stores two ImageView references and a ProgressBar that callers attach
 * with setters and read back with getters; this class never changes them itself.
 */
package com.dalbenia.kkel.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class ReplyModelClass {

    /**
     * Field names start with capitals, so each setter writes its field by bare name, such as From
     * = from, because the parameter differs only in case.
     */
    private String MessageFrom;
    private String Subject;
    private String To;
    private int FromId;
    private int MessageID;
    private String CreatedDate;
    private String From;
    private String Message;
    /**
     * Kept as a string; no true or false parsing happens here.
     */
    private String IsReply;
    /**
     * Stored as a string, not an int like MessageID, so the ID is kept exactly as the caller
     * passes it.
     */
    private String ReplyOrForwardedMessageID;
    /**
     * Set only through setStaffUserId, and 0 until that is called.
     */
    private int staffUserId;
    private String replyMessage;

    //For Download
    private String fileName;
    /**
     * Null until setFilePath is called; this class does not check that the path exists.
     */
    private String filePath;
    private boolean isDownloaded;
    /**
     * The view references stay null until setImage, setDownloadImage or setpBar is called, and are
     * returned unchanged.
     */
    private ImageView image;
    private ImageView downloadImage;
    private ProgressBar pBar;

    public ProgressBar getpBar() {
        return pBar;
    }

    public void setpBar(ProgressBar pBar) {
        this.pBar = pBar;
    }

    public ImageView getDownloadImage() {
        return downloadImage;
    }

    public void setDownloadImage(ImageView downloadImage) {
        this.downloadImage = downloadImage;
    }

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }



    /**
     * The only setter for isDownloaded; the flag starts false.
     */
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }



    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }



    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getIsReply() {
        return IsReply;
    }

    /**
     * Set only through setReplyMessage, separate from Message, so a thread row can hold both the
     * original text and a reply.
     */
    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public int getStaffUserId() {
        return staffUserId;
    }

    public void setStaffUserId(int staffUserId) {
        this.staffUserId = staffUserId;
    }

    public void setIsReply(String isReply) {
        IsReply = isReply;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageFrom() {
        return MessageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        MessageFrom = messageFrom;
    }

    public String getReplyOrForwardedMessageID() {
        return ReplyOrForwardedMessageID;
    }

    public void setReplyOrForwardedMessageID(String replyOrForwardedMessageID) {
        ReplyOrForwardedMessageID = replyOrForwardedMessageID;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getFromId() {
        return FromId;
    }

    public void setFromId(int fromId) {
        FromId = fromId;
    }

    public int getMessageID() {
        return MessageID;
    }

    public void setMessageID(int messageID) {
        MessageID = messageID;
    }
}
