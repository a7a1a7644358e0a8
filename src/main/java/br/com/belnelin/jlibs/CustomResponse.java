/*
 * A generic response envelope that carries data, a code, an HTTP-style status, an optional field
 * and a message, serialized by Jackson with null properties left out. Constructors and
 * setCodeFromList set code and status, then call checkAndUpdateMessage, which fills defaults and
 * replaces the message with the result of BundleHandler.resolveMessage. Plain setters and the
 * fluent methods only assign, so the message is resolved again only through resovleMessage with
 * set true.
 */
package br.com.belnelin.jlibs;

import br.com.belnelin.jlibs.bundles.BundleHandler;

import com.fasterxml.jackson.annotation.JsonInclude;

import org.apache.commons.lang3.StringUtils;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomResponse<T> {
  /**
   * Null data is dropped from JSON by NON_NULL, but message and code start as empty strings, so
   * they are always written.
   */
  private T data = null;
  private String message = "";
  private String code = "";
  private String field;
  private Integer status;

  public CustomResponse() {
    setCodeFromList(CodeList.OK);
  }

  public CustomResponse(T data) {
    this.data = data;
    this.setCodeFromList(CodeList.OK);
  }

  public CustomResponse(String code, Integer status, T data) {
    this.data = data;
    setCode(code);
    setStatus(status);
    checkAndUpdateMessage();
  }

  public CustomResponse(String code, Integer status, String message) {
    this.message = message;
    this.setCode(code);
    setStatus(status);
    checkAndUpdateMessage();
  }

  public CustomResponse(String code, Integer status, String message, T data) {
    this.data = data;
    this.message = message;
    setCode(code);
    setStatus(status);
    checkAndUpdateMessage();
  }

  public CustomResponse(CodeList item, T data) {
    this.data = data;
    this.setCodeFromList(item);
  }

  /**
   * The message is assigned before setCodeFromList so that the resolution inside that call
   * receives it instead of the empty default.
   */
  public CustomResponse(CodeList item, String message) {
    this.message = message;
    this.setCodeFromList(item);
  }

  public CustomResponse(CodeList item, String message, T data) {
    this.data = data;
    this.message = message;
    this.setCodeFromList(item);
  }

  public void setCodeFromList(CodeList code) {
    this.code = code.getCode();
    this.status = code.getStatus();
    checkAndUpdateMessage();
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getField() {
    return field;
  }

  public void setField(String field) {
    this.field = field;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  @Override
  public String toString() {
    // Field and status are not included in this text.
    return "ReturnData{" +
      "data=" + data +
      ", message='" + message + '\'' +
      ", code='" + code + '\'' +
      '}';
  }

  public static CustomResponse Empty() {
    return Empty(null);
  }

  /**
   * The class argument only fixes T; the result is an OK response with null data.
   */
  public static <T> CustomResponse<T> Empty(Class<T> of) {
    return OK(null);
  }

  public static <T> CustomResponse<T> OK(T data) {
    return new CustomResponse<>(CodeList.OK, data);
  }

  public static <T> CustomResponse<T> OK(T data, String message) {
    return new CustomResponse<>(CodeList.OK, data).message(message);
  }

  public enum CodeList {
    OK("OK", 200),
    SUCCESS("SUCCESS", 200),
    PARTIAL("PARTIAL", 206),
    CREATED("CREATED", 201),
    REDIRECTED("REDIRECTED", 300);

    private String code;
    private Integer status;

    CodeList(String code, Integer status) {
      this.code = code;
      this.status = status;
    }

    public String getCode() {
      return code;
    }

    public Integer getStatus() {
      return status;
    }
  }

  /**
   * For example, with code null and status null, the code becomes "OK" and the status 200 before
   * resolving. Field is always null during construction, so constructor-time resolution never sees
   * a field.
   */
  private void checkAndUpdateMessage() {
    if (StringUtils.isEmpty(code))
      code = "OK";
    if (status == null)
      status = 200;
    setMessage(BundleHandler.resolveMessage(status, code, field, message));
  }

  public static String resolveMessage(CustomResponse resp) {
    return resovleMessage(resp, false);
  }

  /**
   * A null response yields an empty string; with set false the response is left unchanged.
   */
  public static String resovleMessage(CustomResponse resp, boolean set) {
    if (resp == null)
      return "";
    String message = BundleHandler.resolveMessage(resp.status, resp.code, resp.field, resp.message);
    if (set)
      resp.setMessage(message);
    return message;
  }

  /**
   * Like the setters, these fluent methods do not re-resolve the message.
   */
  public CustomResponse<T> data(T data) {
    this.data = data;
    return this;
  }

  public CustomResponse<T> message(String message) {
    this.message = message;
    return this;
  }

  public CustomResponse<T> code(String code) {
    this.code = code;
    return this;
  }

  public CustomResponse<T> field(String field) {
    this.field = field;
    return this;
  }

  public CustomResponse<T> status(Integer status) {
    this.status = status;
    return this;
  }
}
