// Stand-in for Minecraft's VertexConsumerProvider (class_4597) and its Immediate (class_4598).
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    static class_4598 method_22991(class_9799 allocator) {
        return new class_4598();
    }

    class class_4598 implements class_4597 {
        public class_4588 getBuffer(class_1921 layer) { return new class_287(); }
        public void method_22994(class_1921 layer) {}
    }
}
