/*
 * Holds the constants shared by this bank's classes: the version ID, the success code, XML node
 * names, the file-name separator and the page size.
 */
package kd.ebg.receipt.banks.jxb.dc.constants;

public interface JXBDcConstants {

    String BANK_VERSION = "JXB_DC";

    /**
     * Any other response code is treated as a failure by the request parsers.
     */
    String SUCCESS_CODE = "FIN0000";
    String BODY = "Body";//报文体节点
    String LIST = "list";//接口请求报文子节点
    String MAP = "map";//接口请求报文子节点
    String FILE_SPLIT = "_";//生成文件名分隔符
    /**
     * Each request asks for this many records. A page with fewer records ends paging in
     * DetailImpl.
     */
    int PAGESIZE = 1000;//每页信息数

}
