include "message.thrift"
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.advice

struct Advice {
  1: string userId
  2: string msg
  3: string type
}

service AdviceService {
  message.ReturnMessage addAdvice(1: message.CommArgs commArgs, 2: Advice advice)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
