/*
 * Holds the shared state of a network task as public fields: its label and timestamps, its
 * request, its response and its lifecycle flags. Subclasses supply execute, which returns a
 * Response, and finish, which receives the outcome.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络任务基本类
 */

public abstract class Task {

    // 任务成员
    // ==================================
    public String label;        //任务标签
    public long expireAt;       //过期时间
    public long createdAt;      //创建时间
    public long updatedAt;      //修改时间
    public boolean cancelled = false;       //是否取消
    public boolean running = false;         //是否运行
    public boolean finished = false;        //是否完成

    // 请求数据
    // ==================================
    public String url;          //链接
    public String method;       //请求方法
    public String content;      //请求数据
    public Map<String, String> headers;   //请求头
    /**
     * Atomic so retries can be counted from several threads; the other fields have no such guard.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);  //重试次数

    // 响应数据
    // ==================================
    public int statusCode;      //状态码
    public byte[] body;         //响应体

    // 抽象功能
    // ==================================
    public abstract Response execute();
    public abstract void finish(boolean success);
}
