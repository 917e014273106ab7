/*
 * Tagged result wrapper whose isValid() reports true only on its first call.
 */
package app.result;

public class Result<T> {
  public boolean hasRead;

  public int type;

  public int status;

  public T data;

  public String pageId;

  /**
   * This constructor, Result(int) and Result(T) leave pageId null, while the delegating
   * constructors set it to an empty string.
   */
  public Result() {

  }

  public Result(int type) {
    this.type = type;
  }

  public Result(int type, int status) {
    this(type, status, null, "");
  }

  public Result(int type, int status, T data) {
    this(type, status, data, "");
  }

  public Result(int type, T data) {
    this(type, 0, data, "");
  }

  public Result(T data) {
    this.data = data;
  }

  public Result(int type, int status, T data, String pageId) {
    this.type = type;
    this.status = status;
    this.data = data;
    this.pageId = pageId;
  }

  public boolean isValid(int type) {
    return this.type == type;
  }

  public boolean isValid() {
    // Read-once flag: the first call returns true and marks the result read, and later calls
    // return false.
    if (hasRead) {
      return false;
    }
    hasRead = true;
    return true;
  }
}
